/*
 * Decides what the detail screen does when the user acts. checkOrderState looks up a local car
 * order for this pre-evaluation and picks the download, picture list or upload screen;
 * clickEvaluate opens the evaluation screen. Repositories come from Injector in onStart, so
 * checkOrderState relies on onStart having run.
 */
package com.calvitia.ecar.module.orderdetail.preevaluationdetail;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.EvaluateEntity;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.module.evaluate.EvaluateActivity;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.OrderCompleteRepository;

public class PreCompleteOrderDetailPresenter extends PreCompleteOrderDetailContract.Presenter {

    private OrderCompleteRepository mRepository;
    private CarOrderRepository carOrderRepository;

    @Override
    protected void onStart() {
        mRepository = Injector.provideRepository(OrderCompleteRepository.class);
        carOrderRepository = Injector.provideRepository(CarOrderRepository.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRepository = null;
    }


    @Override
    public void checkOrderState(OrderDetail mOrderDetail){
        // The order's system order number is used as the pre-trade id for the lookup.
        CarOrder carOrder = carOrderRepository.getCarOrderByPreTradeId(mOrderDetail.getSystenOrder());
        // No local order, or one with istate 100, goes to the download page. Istate 101 with a
        // task state at or below SUBMIT_STATE_UNLOAD goes to the picture list. Otherwise a task
        // state equal to SUBMIT_STATE_LOAD_ING goes to upload whatever the istate, and any other
        // combination does nothing.
        if(carOrder == null || carOrder.getIstate().equals(100)){
            mView.intoDownLoadPager(mOrderDetail.getSystenOrder(), mOrderDetail.getPre2NormalType());
        }else {
            if(carOrder.getIstate().equals(101) && carOrder.getTaskState() <= OrderState.TaskState.SUBMIT_STATE_UNLOAD ){
                mView.intoPictureList(carOrder.getGid());
            }else if(carOrder.getTaskState().equals(OrderState.TaskState.SUBMIT_STATE_LOAD_ING)){
                mView.intoUpload(carOrder.getGid());
            }
        }
    }

    @Override
    public void clickEvaluate(OrderDetail mOrderDetail) {
        EvaluateEntity evaluateEntity = mOrderDetail.getEvaluateEntity();
        // Without a saved evaluation, a new entity carrying only the trade id is sent, so a fresh
        // evaluation begins for this order id.
        if (evaluateEntity == null) {
            evaluateEntity = new EvaluateEntity();
            evaluateEntity.setTradeId(mOrderDetail.getSystenOrder());
        }
        EvaluateActivity.into(mView.getMyActivity(), evaluateEntity);
    }
}
