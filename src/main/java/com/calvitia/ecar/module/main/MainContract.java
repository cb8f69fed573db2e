/*
 * Defines the contract for the main screen. MainView lists the callbacks a screen implements to
 * show notification counts, account info, new task choices, errors and button states.
 * MainPresenter, parameterised by BasePresenter on MainView, declares the refresh, check and query
 * operations that a concrete presenter must supply.
 */
package com.calvitia.ecar.module.main;

import android.support.v4.app.Fragment;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.PreOrNormal;

import java.util.List;

public interface MainContract {

    /**
     * Interfaces nested in an interface are implicitly public and static, so MainView is usable
     * without any MainContract instance.
     */
    interface MainView extends BaseView {

        void setNotify(Fragment viewContext, String funcName, int cnt, boolean isAdd, boolean isRed);

        void setNotifyFirst(String funcName, int cnt, boolean isAdd, boolean isRed);

        void setNotifySecond(String funcName, int cnt, boolean isAdd, boolean isRed);

        void setNotifyThree(String funcName, int cnt, boolean isAdd, boolean isRed);

        void setSystemNotifyVisible(boolean isVisible);

        void showUserInfo(Account account);

        void showNewTaskSelect(List<PreOrNormal> list);

        void showErrorDialog(String message);

        void setChangePasswordBtn(int value);

        void setAccountManagerBtn(int value);

        void showSwitchOrderReminder();

        void setNewOrderTxt(String value);

        void intoNewTask(int freestyle);
    }

    /**
     * A class declared inside an interface is implicitly public and static, so subclasses extend
     * MainContract.MainPresenter directly.
     */
    abstract class MainPresenter extends BasePresenter<MainView> {

        /**
         * These public operations can be overridden and called from any package, unlike the
         * package-private group below.
         */
        public abstract void switchOrder();

        public abstract void refreshInSuranceCount();

        public abstract void checkTimestamp();

        public abstract void checkOrderType();

        public abstract void checkHomeMsg();

        public abstract void selectType(int intentType);

        public abstract void refreshOfflineOrderRed();

        public abstract void isShowSidBtn();

        /**
         * Package-private abstract methods can only be overridden and called from this package. A
         * concrete presenter must therefore live in com.calvitia.ecar.module.main.
         */
        abstract boolean isShowCustomService();

        abstract boolean isOnlineMode();

        abstract void queryFuncInfoIsUpdate();

        abstract void refreshSystemNotifyIsUpdate();

        abstract boolean isShowInsurance();

        abstract boolean isShowMaintenance();

        abstract boolean isShowPreEvaluation();

        abstract void refreshOrderCount();

        abstract boolean isShowModifyPassword();

        abstract void refreshFuncLocalUpdateTime(int type);


    }


}
