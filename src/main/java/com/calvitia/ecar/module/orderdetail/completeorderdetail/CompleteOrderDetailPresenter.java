/*
 * Backs the detail screen of a completed order. It decides whether the loan product may still be
 * changed, sends that change through OrderCompleteRepository, and opens the evaluation screen.
 * onStart fetches the repository and onDestroy nulls it, so modifyLoanProduct only works between
 * those two calls. checkModifyLoanProduct only picks which dialog the view shows, and the network
 * change happens in modifyLoanProduct.
 */
package com.calvitia.ecar.module.orderdetail.completeorderdetail;

import android.text.TextUtils;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.EvaluateEntity;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.module.evaluate.EvaluateActivity;
import com.calvitia.ecar.repository.OrderCompleteRepository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.app.DateUtils;

public class CompleteOrderDetailPresenter extends CompleteOrderDetailContract.Presenter {

    private OrderCompleteRepository mRepository;

    @Override
    protected void onStart() {
        mRepository = Injector.provideRepository(OrderCompleteRepository.class);
    }

    @Override
    void checkModifyLoanProduct(OrderDetail orderDetail) {
        // 鉴定完成时间
        String completeTime = orderDetail.getCompleteTime();
        // The part after the first space of the complete time is its time of day. It is appended
        // to the evaluation-available date so the deadline falls at the same clock time as
        // completion. With no space in the complete time, endTime stays as returned.
        String[] arrays = completeTime.split(" ");
        String endTime = orderDetail.getEvaluationAvailableTime();
        if (arrays.length > 1)
            endTime = endTime + " " + arrays[1];
        long endTimestamp = DateUtils.string2long(endTime, "yyyy-MM-dd HH:mm:ss");
        // Once the current time passes the deadline, the order is treated as closed and no further
        // checks run.
        if (System.currentTimeMillis() > endTimestamp) {
            mView.showHintDialog(mView.getMyActivity().getString(R.string.order_is_over_not_allow_modify_loan_product));
        } else {
            if (!orderDetail.getCanModifyLoanType()) {
                mView.showHintDialog(mView.getMyActivity().getString(R.string.not_allow_modify_loan_product));
                return;
            }

            // A product name that is empty or the literal text "null" counts as having no product
            // to switch to.
            if (TextUtils.isEmpty(orderDetail.getModifyLoanTypeName()) || orderDetail.getModifyLoanTypeName().equals("null")) {
                mView.showHintDialog(mView.getMyActivity().getString(R.string.not_allow_modify_loan_product));
                return;
            }

            mView.showModifyConfirmDialog();
        }
    }

    @Override
    void modifyLoanProduct(final OrderDetail orderDetail) {
        mRepository.modifyLoanProduct(orderDetail.getSystenOrder(), new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The local order is updated only on success, so the view reports the new product
                // name and a failed request leaves it unchanged.
                orderDetail.setProductType(orderDetail.getModifyLoanTypeName());
                mView.dismissLoading();
                mView.modifyLoanProductSuccess(orderDetail.getProductType());
            }

            @Override
            public void onError(Throwable error) {
                // Failures only hide the loading indicator and show the user nothing.
                mView.dismissLoading();
            }

            @Override
            public void onStart() {
                mView.showLoading();
            }
        });
    }

    @Override
    public void clickEvaluate(OrderDetail mOrderDetail) {
        // An existing evaluation is reopened. Otherwise a new one is created that only carries the
        // trade id of the order.
        EvaluateEntity evaluateEntity = mOrderDetail.getEvaluateEntity();
        if (evaluateEntity == null) {
            evaluateEntity = new EvaluateEntity();
            evaluateEntity.setTradeId(mOrderDetail.getSystenOrder());
        }
        EvaluateActivity.into(mView.getMyActivity(), evaluateEntity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRepository = null;
    }
}
