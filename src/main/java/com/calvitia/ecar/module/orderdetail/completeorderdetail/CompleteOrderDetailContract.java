/*
 * Pairs the order-detail screen's view callbacks with its presenter's actions. The presenter gets
 * an OrderDetail for the evaluate, check-modify and modify requests, and reports back through
 * dialogs, loading state and the new product type.
 */
package com.calvitia.ecar.module.orderdetail.completeorderdetail;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.OrderDetail;

public interface CompleteOrderDetailContract {

    interface View extends BaseView {

        void showHintDialog(String message);

        void showModifyConfirmDialog();

        void showLoading();

        void dismissLoading();

        void modifyLoanProductSuccess(String productType);

    }


    abstract class Presenter extends BasePresenter<View> {

        public abstract void clickEvaluate(OrderDetail orderDetail);

        abstract void checkModifyLoanProduct(OrderDetail orderDetail);

        abstract void modifyLoanProduct(OrderDetail orderDetail);
    }

}
