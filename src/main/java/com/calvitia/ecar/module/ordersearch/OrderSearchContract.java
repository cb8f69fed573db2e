/*
 * Defines the two sides of the order search screen: the view methods the presenter calls back with
 * results or with a loaded speed order, and the presenter operations the activity calls to set the
 * type, search and load details.
 */
package com.calvitia.ecar.module.ordersearch;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.entity.SpeedOrderDetail;

import java.util.List;

public interface OrderSearchContract {

    interface View extends BaseView {


        void showOrderList(List<OrderDetail> orderDetailList);

        void intoAi(SpeedOrderDetail speedOrder);

        void showSpeedOrderList(List<SpeedOrderDetail> speedOrders);
    }

    abstract class Presenter extends BasePresenter<View> {


        abstract void searchOrder(String keyword);

        abstract void setOrderType(int orderType);

        abstract int getOrderType();

        abstract void loadSpeedDetail(SpeedOrderDetail speedOrder);
    }
}
