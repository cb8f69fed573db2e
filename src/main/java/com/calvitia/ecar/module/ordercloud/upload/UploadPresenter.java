/*
 * Decides how an order is sent to the cloud and keeps its upload state in the local database. A
 * tap goes to clickUpLoadBtn, which rejects overdue orders and requires a network connection, and
 * then to startUpload, which saves a server task, updates one, or resumes file upload, depending
 * on the order's state. After a server call succeeds, processUpData counts the order's unsubmitted
 * files. It then either marks the order as caching and opens file upload, or marks it finished and
 * reloads the list. onStart fetches the three repositories and must run before refresh or any
 * upload.
 */
package com.calvitia.ecar.module.ordercloud.upload;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.repository.CloudOrderRespository;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.database.TaskFileDatabase;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.NetworkUtils;

import java.util.List;

public class UploadPresenter extends UploadContract.Presenter {
    private OrderDatabase orderDatabase;
    private TaskFileDatabase taskFileDatabase;
    private CloudOrderRespository cloudOrderRespository;

    @Override
    protected void onStart() {
        orderDatabase = Injector.provideRepository(OrderDatabase.class);
        taskFileDatabase = Injector.provideRepository(TaskFileDatabase.class);
        cloudOrderRespository = Injector.provideRepository(CloudOrderRespository.class);
    }

    @Override
    void refresh() {
        // Reloads the orders eligible for upload and pushes both the count and the list to the
        // view.
        List<CarOrder> orderList = orderDatabase.getUploadList();
        mView.setCount(orderList.size());
        mView.initAdapter(orderList);
    }

    @Override
    public void startUpload(final CarOrder carOrder) {
        // istate 0 or 1 goes to saveServiceTask. istate 3 or above goes to updateServerTask unless
        // the cache state is caching. Any order whose cache state is caching goes straight to file
        // upload. istate 2, or below 0, without the caching state matches no branch and nothing
        // happens.
        if (carOrder.getIstate() < 2 && carOrder.getIstate() > -1) {
            saveServiceTask(carOrder);
        } else if (carOrder.getIstate() >= 3 && !carOrder.getCacheState().equals(OrderState.CacheState.CACHE_STATE_CACHE_ING)) {
            updateServerTask(carOrder);
        } else if (carOrder.getCacheState().equals(OrderState.CacheState.CACHE_STATE_CACHE_ING)) {
            mView.toFileUpLoad(carOrder);
        }
    }

    @Override
    public void clickUpLoadBtn(CarOrder carOrder) {
        // The deadline check comes first, so an overdue order shows the dialog even when offline;
        // when there is no connection, nothing further happens here.
        if (carOrder.isOverTime()) {
            mView.showOverTimeDialog();
        } else if (NetworkUtils.checkNetworkConnected(mView.getMyActivity())) {
            startUpload(carOrder);
        }
    }

    private void saveServiceTask(final CarOrder carOrder) {
        // onStart shows the submitting dialog, and onSuccess closes it before processing the
        // order.
        cloudOrderRespository.save(carOrder, new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                processUpData(carOrder);
            }

            @Override
            public void onStart() {
                mView.showDialog();
            }
        });
    }
    private void updateServerTask(final CarOrder carTrade) {
        // Same flow as saveServiceTask but through updateCloud, reached for orders with istate 3
        // or above.
        cloudOrderRespository.updateCloud(carTrade, new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                processUpData(carTrade);
            }

            @Override
            public void onStart() {
                mView.showDialog();
            }
        });
    }

    private void processUpData(CarOrder carTrade) {
        // Example: with 2 unsubmitted files the order is set to caching and the file upload screen
        // opens. With 0 files it is marked cache-ended and download-complete, a success toast
        // shows, and the list is reloaded.
        if (getUnUploadFileCount(carTrade) > 0) {
            carTrade.setCacheState(OrderState.CacheState.CACHE_STATE_CACHE_ING);
            carTrade.setIstate(OrderState.ServiceState.CARTRADE_STATE_CACHE_ING);
            // Saving before navigating leaves the stored record in the caching state, so after a
            // reload a tap on this order goes straight to file upload.
            orderDatabase.saveCarOrder(carTrade);
            mView.toFileUpLoad(carTrade);
        } else {
            carTrade.setCacheState(OrderState.CacheState.CACHE_STATE_CACHE_END);
            carTrade.setIstate(OrderState.ServiceState.CARTRADE_STATE_CACHE_EDN);
            carTrade.setDownloadState(OrderState.DownState.YUN_DOWNLOAD_COMPLETE);
            orderDatabase.saveCarOrder(carTrade);
            mView.showToast("更新云端缓存完成",R.mipmap.icon_success);
            refresh();
        }
    }

    /**
     * Counts the order's files, looked up by gid, that TaskFileDatabase returns as not submitted.
     */
    private Integer getUnUploadFileCount(CarOrder carTrade) {
        return taskFileDatabase.getUnSubmitTaskFiles(carTrade.getGid()).size();
    }

}
