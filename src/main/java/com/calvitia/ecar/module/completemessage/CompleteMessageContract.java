/*
 * Pairs the View interface that CompleteMessageActivity implements with the abstract Presenter
 * that CompleteMessagePresenter extends, so the presenter drives the screen only through these
 * methods.
 */
package com.calvitia.ecar.module.completemessage;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

public interface CompleteMessageContract {

    interface View extends BaseView{

        /**
         * The current text of each field, read by the presenter when the user moves to the next
         * step.
         */
        String getName();

        String getPhone();

        String getIdCode();

        boolean getChecked();


        void setNameVisible(boolean b);

        void setPhoneVisible(Boolean b);

        void seticode(boolean b);

        void setLinkVisible(int i);

        /**
         * time is the milliseconds left until the order's end time.
         */
        void startCountDown(long time);

        void requestPic();

        void checkWeb(String url, String title);

        void setName(String name);

        void setPhone(String phone);

        void setCarNo(String carNo);

        void checkBox(boolean b);

        void showOverTimeDialog(String time);

        void setLinkBtn(String blackListLink);

    }

    /**
     * Typed on View, so every call the presenter makes on the screen has to be declared above.
     */
    abstract class Presenter extends BasePresenter<View> {

        public abstract void onNextStep();

        public abstract void initData();

        public abstract void checkWeb();

        public abstract void showOverTimeDialog();

        public abstract void initView();

        public abstract void intoPic();
    }
}
