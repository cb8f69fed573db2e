/*
 * Presenter for the AI order detail screen that turns an evaluate click into a launch of the
 * evaluation screen.
 */
package com.calvitia.ecar.module.speedevaluate.detail;

import com.calvitia.ecar.entity.EvaluateEntity;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.module.evaluate.EvaluateActivity;

public class AIDetailPresenter extends AIDetailContract.Presenter {
    @Override
    protected void onStart() {

    }

    @Override
    public void clickEvaluate(SpeedOrderDetail speedOrder) {
        EvaluateEntity evaluateEntity = speedOrder.getEvaluateEntity();
        // Orders with no evaluation yet get a fresh entity carrying only the order id as its trade
        // id.
        if (evaluateEntity == null) {
            evaluateEntity = new EvaluateEntity();
            evaluateEntity.setTradeId(speedOrder.getId());
        }
        EvaluateActivity.into(mView.getMyActivity(), evaluateEntity);
    }
}
