/*
 * Loads and manages the current user's draft speed orders for DraftActivity. The repositories are
 * fetched in onStart; refresh reads the user's editable orders, counts the valid ones and hands
 * both to the view, intoAIBaseInfo picks the screen an order reopens in, and deleteCarOrder
 * removes an order from the shown list and from the repository.
 */
package com.calvitia.ecar.module.speedevaluate.draft;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.SpeedCarOrderRepository;
import com.calvitia.ecar.repository.database.LoantypeDatabase;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.utils.app.SpeedOrderUtils;

import java.util.List;

public class DraftPresenter extends DraftContract.Presenter {

    private SpeedCarOrderRepository mSpeedCarOrderRepositorys;
    private LoantypeDatabase loantypeRepository;
    private ShotPlanDatabase shotPlanRepository;
    private SpeedOrder mSpeedOrders;


    @Override
    protected void onStart() {
        // The repositories are assigned only here, so onStart has to run before refresh or
        // deleteCarOrder.
        mSpeedCarOrderRepositorys = Injector.provideRepository(SpeedCarOrderRepository.class);
        shotPlanRepository = Injector.provideRepository(ShotPlanDatabase.class);
        //贷款产品
        loantypeRepository = Injector.provideRepository(LoantypeDatabase.class);
    }

    @Override
    void refresh() {
        List<SpeedOrder> speedOrderEdit = mSpeedCarOrderRepositorys.getEditCarOrderByUser(AccountManager.getUserId());
        // The count comes from getValidOrderSize, not from the list size, so it can differ from
        // the number of rows shown.
        int editSize = mSpeedCarOrderRepositorys.getValidOrderSize(speedOrderEdit);
        mView.setEditCount(editSize);
        mView.setAdataData(speedOrderEdit);
    }

    @Override
    void intoAIBaseInfo(SpeedOrder order) {
        // An order whose loan product id no longer resolves through SpeedOrderUtils is blocked
        // with a toast; an order with a null id skips this check.
        if (order.getLoantypeId() != null && SpeedOrderUtils.getEntity(order.getLoantypeId()) == null) {
            mView.showToast("该单贷款产品维护已被禁用，请联系客服或新建订单", R.mipmap.icon_fail);
            return;
        }
        // Orders at or past SUBMIT_STATE_LOAD_ING resume in the upload screen with their trade id;
        // earlier ones reopen the base info form.
        if (order.getTaskState() >= OrderState.TaskState.SUBMIT_STATE_LOAD_ING) {
            mView.intoSpeedUpload(order.getGid(), order.getTradeId());
        } else {
            mView.intoAIBaseInfo(order.getGid());
        }
    }

    @Override
    void deleteCarOrder(SpeedOrder order) {
        // The row is removed from the view's list before the repository delete runs.
        mView.deleteCarOrder(order.getGid());
        mSpeedCarOrderRepositorys.deleteCarOrder(order);
        // The count is recomputed only when the deleted order had not expired; for an expired one
        // the shown count is left as it was.
        if (!order.isOverTime()) {
            List<SpeedOrder> speedOrderEdit = mSpeedCarOrderRepositorys.getEditCarOrderByUser(AccountManager.getUserId());
            int editSize = mSpeedCarOrderRepositorys.getValidOrderSize(speedOrderEdit);
            mView.setEditCount(editSize);
        }
    }
}
