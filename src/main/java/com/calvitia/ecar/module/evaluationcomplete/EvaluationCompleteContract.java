/*
 * Defines the contract between the completed-evaluation screen and its presenter. The View
 * receives loading, list, order-type and refresh-state callbacks. The Presenter holds the
 * order-type, completion-time and sort filters, runs the queries and decides whether item details
 * may be opened.
 */
package com.calvitia.ecar.module.evaluationcomplete;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.OrderDetail;

import java.util.List;

public interface EvaluationCompleteContract {

    interface View extends BaseView {

        void showLoading();

        void dismissLoading();

        void showData(List<OrderDetail> data);

        void updateOrderType(int orderType);

        void startRefreshing();

        void finishRefresh(boolean success);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void queryData(boolean needToUpdate);

        abstract void setOrderType(int orderType);

        abstract void setCompleteTime(int completeTime);

        abstract void setSort(int sort);

        abstract int getCompleteTime();

        abstract int getSort();

        abstract boolean canSeeItemInfo();

        abstract int getCurrentOrderType();
    }
}
