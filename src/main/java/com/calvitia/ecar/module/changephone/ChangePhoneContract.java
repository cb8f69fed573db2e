/*
 * Pairs the change-phone screen with its presenter. The View side reads and updates the form
 * widgets, and the Presenter side reacts to taps and text edits, answering through View.
 */
package com.calvitia.ecar.module.changephone;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

public interface ChangePhoneContract {
    public interface View extends BaseView {

        public String getPhone();

        public void setPhone(String phone);

        /**
         * time is in milliseconds.
         */
        public void startCountDown(int time);

        public String getCode();

        public void setBindBtnEnable(boolean b);

        public void setGetCodeBtnEnable(boolean b);

        public void setCurrentTelText(String s);

        public void goToHomePager();
    }

    /**
     * These methods are driven by the screen's text watchers and click handler.
     */
    public static abstract class Presenter extends BasePresenter<ChangePhoneContract.View> {

        public abstract void getCode();

        public abstract void checkCode();

        public abstract void onTextChanged(CharSequence s);

        public abstract void checkPhoneFormat(CharSequence s);

        public abstract void setCurrentTel();
    }
}
