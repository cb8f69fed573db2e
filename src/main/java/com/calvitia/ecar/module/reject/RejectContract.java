/*
 * Pairs the reject screen with its presenter: the view shows loading, data and refresh results,
 * and the presenter refreshes the list and deletes orders.
 */
package com.calvitia.ecar.module.reject;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.CarOrder;

import java.util.List;

public interface RejectContract {
    interface View extends BaseView {
        void showLoading();
        void dismissLoading();
        void showData(List list);
        void finishRefresh(boolean success);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * These abstract methods are package-private, so only classes in this package can
         * implement or call them.
         */
        abstract void refreshRejectOrderList();
        abstract void deleteRejectOrder(CarOrder order);
    }
}
