/*
 * Pairs the change-password screen with its presenter: View exposes field reads, field resets,
 * focus moves, button state and the logout dialog, while Presenter offers submission and the
 * per-edit button check.
 */
package com.calvitia.ecar.module.changepwd;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

public interface ChangePwdContract {

    interface View extends BaseView {
        String getOldPassword();
        String getNewPassword();
        String getRpnNewPassword();
        void setNewPassword(String newPassword);
        void setRpnNewPassword(String newPassword);
        void setFocusInView(int viewType);
        void setOldPassword(String oldPassword);
        void setBtnEnabled(boolean isEnable);
        void showOutLogin();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void modifyPassword();

        public abstract void checkInputText();
    }
}
