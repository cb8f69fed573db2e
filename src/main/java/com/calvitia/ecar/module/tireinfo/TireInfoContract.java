/*
 * Declares how the tire info screen and its presenter talk. The presenter loads data, handles next
 * and the shooting steps. The view shows the list, asks for permissions, shows tips and runs the
 * expiry countdown.
 */
package com.calvitia.ecar.module.tireinfo;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.ExamplesImg;
import com.calvitia.ecar.entity.TireInfo;

import java.util.ArrayList;
import java.util.List;

public interface TireInfoContract {

    interface View extends BaseView {

        void setData(List<TireInfo> list);

        void intoShot();

        void showTimeDialog(ArrayList<ExamplesImg> imgs);

        void showPlanTips(ArrayList<ExamplesImg> imgs, String planTipsMsg);

        void startCountDown(long countdown);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData();

        public abstract void next();

        public abstract void intoShot();

        /**
         * Receives the example image list that the view's tip dialogs pass back once the user
         * continues.
         */
        public abstract void toShot(ArrayList<ExamplesImg> img);
    }

}
