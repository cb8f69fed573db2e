/*
 * Defines both sides of the evaluation screen's presenter pair: the Presenter receives filter
 * choices and list requests, and IView receives list data, load-more state, the draft count and
 * visibility changes back.
 */
package com.calvitia.ecar.module.speedevaluate.main;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.SpeedOrderDetail;

import java.util.List;

public interface AIEvaluationContract {

    abstract class Presenter extends BasePresenter<IView> {

        public abstract void initData();

        /**
         * Methods without public, like this one and the three filter setters, can only be called
         * from this package, such as from the activity's listeners.
         */
        abstract void refreshData(boolean showLoadProgress);

        public abstract void loadMoreData();

        public abstract void refreshEditor();

        public abstract void loadDetail(SpeedOrderDetail order);

        abstract void setOrderSchedule(int orderSchedule);

        abstract void setSort(int sort);

        abstract void setCompleteTime(int completeTime);

        public abstract void setOrderType(int orderType);

    }

    interface IView extends BaseView {

        void setAdataData(List<SpeedOrderDetail> newList);

        void finishRefresh(boolean success);

        void setDraftEditCount(int count);

        void intoDetail(SpeedOrderDetail orderDetail);

        void loadMoreFail();

        void loadMoreEnd();

        void loadComplete();

        /**
         * Lets the presenter move the status-grid highlight; the argument is an item value, not a
         * position.
         */
        void selectOrderStateView(int orderScheduleValue);

        void autoRefresh();

        void setNewOrderBtnVisible(int visible);

        void setTabVisible(int invisible);

        void setScreenBtnVisible(int visible);

        void setTitle(String title);
    }

}
