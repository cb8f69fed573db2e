/*
 * Declares what the phone-binding screen exposes to its presenter (field values, button switches,
 * a countdown in milliseconds, navigation) and the presenter actions called from its watchers and
 * clicks. onTextChanged is package-private.
 */
package com.calvitia.ecar.module.bindphone;

import android.text.Editable;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

public interface PhoneBindContract {
    interface View extends BaseView{
        String getCode();
        String getPhone();
        void setBindBtnEnable(boolean b);
        void setGetCodeBtnEnable(boolean b);
        void startCountDown(int millisInFuture);
        void setPhone(String phone);
        void goToHomePager();
    }
    abstract class Presenter extends BasePresenter<View> {
        abstract void onTextChanged(Editable s);
        public abstract void checkPhoneFormat(Editable s);

        public abstract void getCode();

        public abstract void checkCode();
    }
}
