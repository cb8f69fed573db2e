/*
 * Pairs the submittable-order list view with its presenter: the presenter loads orders and handles
 * clicks, the view renders them and navigates.
 */
package com.calvitia.ecar.module.uploadtask.tasklist;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.CarOrder;

import java.util.List;

public interface TaskListContract {

    interface View extends BaseView {
        /**
         * tradepoints is the count shown in the header; TaskListPresenter passes the non-expired
         * count.
         */
        void setAdapter(List<CarOrder> submitTask, int tradepoints);

        void toFileUpLoadActivity(String gid);

        /**
         * time is the account's order validity value, supplied by the presenter.
         */
        void showErrorDialog(CarOrder item, String time);
    }

    abstract class Presenter extends BasePresenter <View> {

        public abstract void refreshData();

        public abstract void submitClick(CarOrder entity);

        public abstract void carOrderIsOverTime(CarOrder entity);

    }
}
