/*
 * Pairs the order-detail screen with its presenter: the presenter receives the two user actions
 * along with the order, and the view exposes the three screens it may be sent to.
 */
package com.calvitia.ecar.module.orderdetail.preevaluationdetail;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.OrderDetail;

public interface PreCompleteOrderDetailContract {
    interface View extends BaseView {
        void intoDownLoadPager(String systenOrder, Integer pre2NormalType);
        void intoPictureList(String gid);
        void intoUpload(String gid);
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void checkOrderState(OrderDetail mOrderDetail);
        public abstract void clickEvaluate(OrderDetail mOrderDetail);
    }

}
