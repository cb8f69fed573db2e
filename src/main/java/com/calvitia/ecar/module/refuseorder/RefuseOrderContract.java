/*
 * Pairs the screen with its presenter: the view receives the order list and the refresh outcome,
 * and the presenter exposes the refresh the view calls on pull-to-refresh.
 */
package com.calvitia.ecar.module.refuseorder;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.CarOrder;

import java.util.List;

public interface RefuseOrderContract {
    interface View extends BaseView {
        void setData(List<CarOrder> list);
        void setRefresh(boolean isSuccess);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void refresh();
    }
}
