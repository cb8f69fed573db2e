package com.calvitia.ecar.module.preevaluation;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.OrderCompleteRepository;
import com.calvitia.ecar.repository.database.LoantypeDatabase;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.listener.DataCallback;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Keeps the current time-range and sort codes and runs the order query through the repository,
 * sending loading, refresh and result calls to the view. It also chooses the next screen for an
 * order from the locally stored order record. The repository is obtained in onStart, and queryData
 * and checkOrderState rely on it having run.
 */
public class PreEvaluationPresenter extends PreEvaluationContract.Presenter {
    private OrderCompleteRepository mRepository;
    private CarOrderRepository carOrderRepository;
    private ShotPlanDatabase shotPlanRepository;
    private LoantypeDatabase loantypeRepository;
    /**
     * Both codes start at 1, which matches the drawer options the activity highlights at start.
     */
    private int mOrderCompleteTime = 1;
    private int mSort = 1;

    @Override
    protected void onStart() {
        mRepository = Injector.provideRepository(OrderCompleteRepository.class);
        // Clears the stored count for the current user each time the presenter starts, before any
        // query runs.
        mRepository.clearPreCompleteOrderCount(mView.getMyActivity(), AccountManager.getUserId());
        carOrderRepository = Injector.provideRepository(CarOrderRepository.class);
        shotPlanRepository = Injector.provideRepository(ShotPlanDatabase.class);
        loantypeRepository = Injector.provideRepository(LoantypeDatabase.class);
    }

    @Override
    void setCompleteTime(int completeTime) {
        // Queries again only when the code changes, and without forced update; re-selecting the
        // current option does nothing.
        if (mOrderCompleteTime != completeTime) {
            mOrderCompleteTime = completeTime;
            queryData(false);
        }
    }

    @Override
    void setSort(int sort) {
        if (mSort != sort) {
            mSort = sort;
            queryData(false);
        }
    }

    @Override
    int getCompleteTime() {
        return mOrderCompleteTime;
    }

    @Override
    int getSort() {
        return mSort;
    }

    @Override
    void queryData(boolean needToUpdate) {
        // The first argument is fixed at 3. The callback shows loading on start, and on success it
        // dismisses loading, ends the refresh as successful and hands over the list. On error it
        // dismisses loading and ends the refresh as failed, leaving the current list in place.
        mRepository.queryCompleteOrder(3,
                mOrderCompleteTime,
                mSort,
                needToUpdate,
                new DataCallback<List<OrderDetail>>() {
                    @Override
                    public void onSuccess(List<OrderDetail> data) {
                        mView.dismissLoading();
                        mView.finishRefresh(true);
                        mView.showData(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.dismissLoading();
                        mView.finishRefresh(false);
                    }

                    @Override
                    public void onStart() {
                        mView.showLoading();
                    }
                });
    }

    @Override
    public void showPreDialog() {
        String orderCompleteHint = AccountManager.getAccount().getAboutWorkTime().getNotice().get("preCompelete");
        // isBlank is true for null, empty and whitespace-only text, so a missing notice key shows
        // no dialog.
        if (!StringUtils.isBlank(orderCompleteHint)) {
            mView.showHintDialog(orderCompleteHint);
        }
    }

    @Override
    public void checkOrderState(OrderDetail orderDetail) {
        // A missing local order or istate 100 leads to the download screen. Otherwise istate 101
        // with a task state at or below SUBMIT_STATE_UNLOAD leads to pictures, and a task state
        // equal to SUBMIT_STATE_LOAD_ING leads to upload. Any other combination leaves the user on
        // the list.
        CarOrder carOrder = carOrderRepository.getCarOrderByPreTradeId(orderDetail.getSystenOrder());
        if (carOrder == null || carOrder.getIstate().equals(100)) {
            // 先去下载
            mView.intoDownLoadPager(orderDetail.getSystenOrder(),orderDetail.getPre2NormalType());
        } else if (carOrder.getIstate().equals(101) && carOrder.getTaskState().intValue() <= OrderState.TaskState.SUBMIT_STATE_UNLOAD.intValue()) {
            // 去拍照
            mView.intoPictureList(carOrder.getGid());
        }else if(carOrder.getTaskState().equals(OrderState.TaskState.SUBMIT_STATE_LOAD_ING)){
            // 去上传
            mView.intoUpload(carOrder.getGid());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the query repository after the base teardown; any query made after this would fail
        // on the null reference.
        mRepository = null;
    }
}
