/*
 * Defines the two sides of the forgot-password screen. View exposes the field values and display
 * actions the presenter needs, and Presenter is the abstract base the activity calls on button
 * clicks and text edits.
 */
package com.calvitia.ecar.module.forgetpassword;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

public interface ForgetPasswordContract {

    interface View extends BaseView {
        String getTel();

        String getNewPassword();

        String getRpnNewPassword();

        void setNewPassword(String newPassword);

        void setRpnNewPassword(String newPassword);

        /**
         * viewType takes the presenter's FOCUS_IN_* constants.
         */
        void setFocusInView(int viewType);

        void showOutLogin();

        String getCode();

        /**
         * time is in milliseconds.
         */
        void startCountDown(int time);

        void setGetCodeEnable(boolean flag);

        void setBtnEnabled(boolean isEnable);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void modifyPassword();
        public abstract void checkInputText();
        public abstract void getCode();
    }

}
