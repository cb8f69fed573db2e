/*
 * Defines how the change-password screen and its presenter talk to each other. View exposes field
 * getters and setters, focus control, the countdown and the logout dialog. Presenter is typed to
 * that View through BasePresenter and offers three user actions: requesting a code, submitting,
 * and re-checking the input.
 */
package com.calvitia.ecar.module.changepwd2;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

public interface ChangePwd2Contract {

    interface View extends BaseView {

        /**
         * 设置按钮是否可用
         * @param isEnable true可用 false不可用
         */
        void setBtnEnabled(boolean isEnable);

        String getTel();

        String getNewPassword();

        String getRpnNewPassword();

        void setNewPassword(String newPassword);

        void setRpnNewPassword(String newPassword);

        /**
         * type is one of ChangePwd2Presenter's FOCUS_IN_* constants.
         */
        void setFocusInView(int type);

        void setTel(String tel);

        void showOutLogin();

        String getCode();

        void startCountDown(int time);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 获取验证码
         */
        public abstract void getCode();
        /**
         * 修改密码
         */
        public abstract void modifyPassword();

        /**
         * 检查输入框内容，设置按钮是否可用
         */
        public abstract void checkInputText();

    }
}
