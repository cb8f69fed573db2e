/*
 * Loads the evaluation passed to the screen and submits a new one. processData must run before
 * submit, because it stores the entity whose trade id submit sends. submit reads the form through
 * the view and posts it through the order repository. On success it closes the order detail
 * screens along with this one.
 */
package com.calvitia.ecar.module.evaluate;

import android.os.Handler;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.EvaluateEntity;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.orderdetail.completeorderdetail.CompleteOrderDetailActivity;
import com.calvitia.ecar.module.orderdetail.preevaluationdetail.PreCompleteOrderDetailActivity;
import com.calvitia.ecar.module.speedevaluate.detail.AISpeedOrderDetailActivity;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.StringUtils;

public class EvaluatePresenter extends EvaluateContract.Presenter {

    private CarOrderRepository carOrderRepository;
    private EvaluateEntity evaluateEntity;


    @Override
    protected void onStart() {
        // The repository must be set here before submit uses it.
        carOrderRepository = Injector.provideRepository(CarOrderRepository.class);
    }

    @Override
    public void processData() {
        EvaluateEntity evaluateEntity = (EvaluateEntity) mView.getMyActivity().getIntent().getSerializableExtra("evaluateEntity");
        // The entity is stored even when its price is blank, so a new evaluation can still be
        // submitted for its trade id.
        this.evaluateEntity = evaluateEntity;
        // A missing entity or a blank justified price means nothing has been saved yet, so the
        // form stays editable.
        if (evaluateEntity == null || StringUtils.isBlank(evaluateEntity.getJustifiedPrice())) {
            return;
        }
        mView.setData(evaluateEntity);
    }

    @Override
    public void submit() {
        int priceLevel = mView.getPriceLevel();
        String price = mView.getPrice();
        String remark = mView.getRemark();
        // Only the price is required: the remark may be empty, and the level is always 1 or 2.
        if (StringUtils.isBlank(price)) {
            mView.showToast("请输入合理价格", R.mipmap.icon_fail);
            return;
        }
        // Without the launching entity there is no trade id, so submit stops without a message.
        if (evaluateEntity == null) {
            return;
        }
        // The loading dialog is dismissed only inside onSuccess.
        LoadingDialogUtils.show(mView.getMyActivity());
        carOrderRepository.submitEvaluate(priceLevel, price, remark, evaluateEntity.getTradeId(), new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                mView.showToast("保存成功", R.mipmap.icon_success);
                // After 1500 ms the three detail screens are finished through AppManager, then
                // this activity; the toast stays visible during the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppManager.finishActivity(PreCompleteOrderDetailActivity.class);
                        AppManager.finishActivity(CompleteOrderDetailActivity.class);
                        AppManager.finishActivity(AISpeedOrderDetailActivity.class);
                        mView.getMyActivity().finish();
                    }
                }, 1500);
            }
        });
    }
}
