/*
 * MVP contract for the offline main screen. View lists what the presenter may ask the screen to
 * show, and the two abstract Presenter actions are package-private, so only classes in this
 * package can call them.
 */
package com.calvitia.ecar.module.main.offline;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.PreOrNormal;

import java.util.List;

public interface OfflineMainContract {

    interface View extends BaseView {
        void showUserInfo(Account account);
        void showNewTaskSelect(List<PreOrNormal> preOrNormalList);
        void intoNewTask(int type);
        void showErrorDialog(String msg);
    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void checkOrderType();
        abstract void selectType(int i);
    }

}
