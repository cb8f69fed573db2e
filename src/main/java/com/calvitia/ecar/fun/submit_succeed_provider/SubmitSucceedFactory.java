/*
 * Maps an int type code to a new SubmitSucceedProvider for the success screen. Each call builds a
 * fresh instance, so data set through setData on one provider, as UploadSubmitProvider keeps, is
 * never shared with another. Codes without a case fall back to an inert provider that has empty
 * titles and closes nothing.
 */
package com.calvitia.ecar.fun.submit_succeed_provider;

import com.calvitia.ecar.repository.listener.DataCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SubmitSucceedFactory {
    /**
     * Retained only in source, so the annotation has no effect at run time and any int reaches the
     * switch.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ProviderType {
    }

    /**
     * Codes 0 to 7 each select one provider below; for example, 7 yields
     * SpeedUploadSubmitProvider, while -1 or 8 fall to the default branch.
     */
    public static final int TYPE_PRICE_RECONSIDER = 0;
    public static final int TYPE_DOCKING_FEEDBACK = 1;
    public static final int TYPE_SPECIAL = 2;
    public static final int TYPE_ACCIDENT = 3;
    public static final int TYPE_YUN_UPLOAD = 4;
    public static final int TYPE_UPLOAD = 5;
    public static final int TYPE_DOWN_LOAD = 6;
    public static final int TYPE_SPEED_UPLOAD = 7;

    public static SubmitSucceedProvider getProvider(@ProviderType int type) {
        switch (type) {
            case TYPE_PRICE_RECONSIDER:
                return new PriceReconsiderSubmitProvider();
            case TYPE_DOCKING_FEEDBACK:
                return new DockingFeedbackSubmitProvider();
            case TYPE_SPECIAL:
                return new SpecialSubmitProvider();
            case TYPE_ACCIDENT:
                return new AccidentSubmitProvider();
            case TYPE_YUN_UPLOAD:
                return new YunUploadSubmitProvider();
            case TYPE_UPLOAD:
                return new UploadSubmitProvider();
            case TYPE_DOWN_LOAD:
                return new DownLoadProvider();
            case TYPE_SPEED_UPLOAD:
                return new SpeedUploadSubmitProvider();
            default:
                // Fallback for unmatched codes: it never calls the hint callback, reports the hint
                // as shown, returns empty title strings and closes no screens, while getBtnName
                // and setData keep the base defaults.
                return new SubmitSucceedProvider() {
                    @Override
                    public void getMarkedWords(DataCallback callback) {

                    }

                    @Override
                    public boolean isShowHint() {
                        return true;
                    }

                    @Override
                    public String getTipsTitle() {
                        return "";
                    }

                    @Override
                    public void finishTargetAct() {
                    }

                    @Override
                    public String getTitle() {
                        return "";
                    }
                };
        }
    }
}
