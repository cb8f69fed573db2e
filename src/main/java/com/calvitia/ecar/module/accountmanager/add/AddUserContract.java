/*
 * Pairs the add/edit user screen with its presenter. The presenter drives the screen only through
 * the View setters and getters, while the screen calls initData during setup and confirm from its
 * confirm button.
 */
package com.calvitia.ecar.module.accountmanager.add;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

public interface AddUserContract {
    interface View extends BaseView {
        void setTitle(String title);

        void setSelectDateVisible(int visible);

        void setPhone(String tel);

        void setName(String userName);

        void setIdcard(String idcard);

        String getTel();

        String getName();

        String getIdcard();

        String getDate();

        void setBtnTxt(String btnTxt);

        void setEnable(boolean enable);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void confirm();

        public abstract void initData();
    }
}
