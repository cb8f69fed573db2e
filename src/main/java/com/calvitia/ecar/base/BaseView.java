/*
 * Contract that presenters use to reach their activity, application and toasts.
 */
package com.calvitia.ecar.base;

import com.calvitia.ecar.AppApplication;

public interface BaseView {

    BaseActivity getMyActivity();

    AppApplication getMyApplication();

    void showToast(String msg, int imgId);

}
