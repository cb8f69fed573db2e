/*
 * MVP contract for the paid query screen. The presenter reads input through getVinCode, drives
 * payment through showPaySelectDialog, finishActivity and payCancle, and updates the title bar
 * through setCount. The presenter side covers search, payment, count refresh, status check and
 * teardown.
 */
package com.calvitia.ecar.module.maintenance;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

public interface MaintenanceContract {
    interface View extends BaseView{
        String getVinCode();

        void showPaySelectDialog(String money,String vins);

        void finishActivity();

        void payCancle();

        void setCount(String count);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void search();

        public abstract void pay(int buyType,String vins);

        public abstract void paySucess();

        public abstract void getCount();

        public abstract void checkPaystatus();
        public abstract void onDestory();
    }
}
