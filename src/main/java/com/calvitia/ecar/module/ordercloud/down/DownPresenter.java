/*
 * Drives the cloud-download screen. refresh fetches the cloud order list and hands it to the view,
 * newest first. A download click runs network, deadline and local-data checks, then either opens
 * the file download task screen or marks the order as downloaded. The repositories are assigned in
 * onStart, so they stay null until it has run.
 */
package com.calvitia.ecar.module.ordercloud.down;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.CloudOrderRespository;
import com.calvitia.ecar.repository.database.LoantypeDatabase;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.NetworkUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownPresenter extends DownContract.Presenter {
    private CloudOrderRespository cloudOrderRespository;
    private OrderDatabase orderDatabase;
    private ShotPlanDatabase shotPlanRepository;
    private LoantypeDatabase loantypeRepository;

    @Override
    protected void onStart() {
        cloudOrderRespository = Injector.provideRepository(CloudOrderRespository.class);
        orderDatabase = Injector.provideRepository(OrderDatabase.class);
        shotPlanRepository = Injector.provideRepository(ShotPlanDatabase.class);
        loantypeRepository = Injector.provideRepository(LoantypeDatabase.class);
    }

    @Override
    public void refresh() {
        cloudOrderRespository.getCloudOrder(new EmptyDataCallback<List<CarOrder>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<CarOrder> data) {
                Collections.sort(data, new Comparator<CarOrder>() {
                    @Override
                    public int compare(CarOrder o1, CarOrder o2) {
                        // Comparing o2 to o1 sorts by createTime in descending order, so the most
                        // recent order comes first.
                        return o2.getCreateTime().compareTo(o1.getCreateTime());
                    }
                });
                // The view may be gone by the time the callback arrives, so it is checked before
                // use.
                if (mView != null)
                    mView.setData(data);
            }
        });
    }

    @Override
    public void clickOnDownloadBtn(CarOrder carOrder) {
        // Without a connection nothing happens at all. The checks below run in order, and the
        // first one that fails stops the download.
        if (NetworkUtils.checkNetworkConnected(mView.getMyActivity())) {
            if (carOrder.isOverTime()) {
                mView.showOverTimeDialog();
                return;
            }
            //先验证拍摄方案 和 贷款产品是否存在。存在就可以下载了，不存在，就不允许下载。
            if (null == shotPlanRepository.getShotPlansById(AccountManager.getUserId(), carOrder.getPlanid())) {
                mView.showToast("创建本地文件失败,本地不存在该单的拍摄方案,无法下载,若有疑问,请联系客服", R.mipmap.icon_fail);
                return;
            }
            if (null == loantypeRepository.getLoanTypeById(AccountManager.getUserId(), carOrder.getLoantypeId().intValue())) {
                mView.showToast("创建本地文件失败,本地不存在该单的贷款产品,无法下载,若有疑问,请联系客服", R.mipmap.icon_fail);
                return;
            }
            download(carOrder);
        }
    }

    private void download(CarOrder carOrder) {
        // With no repository set, the method returns and neither path runs.
        if (null != cloudOrderRespository) {
            // 有待下载的文件时进入下载任务页，否则直接标记下载完成
            if (cloudOrderRespository.getTaskFiles(carOrder.getGid()).size() > 0) {
                mView.gotoFileDwonLoadActivity(carOrder);
                return;
            }
        } else {
            return;
        }
        downLoadComplete(carOrder);
    }

    private void downLoadComplete(final CarOrder carTrade) {
        // The callback's onStart shows the loading dialog, and onSuccess dismisses it after the
        // local update.
        cloudOrderRespository.downOver(carTrade, new EmptyDataCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoading();
            }

            @Override
            public void onSuccess(String data) {
                // The local save, the list refresh and the toast all happen before the loading
                // dialog is dismissed.
                processDownLoadComplete(carTrade);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }
        });
    }

    private void processDownLoadComplete(CarOrder carOrder) {
        updateDBData(carOrder);
        mView.onRefresh();
        mView.showToast("下载成功!", R.mipmap.icon_success);
    }

    private void updateDBData(CarOrder carOrder) {
        // Marks the order as downloaded, cached and loaded before saving it to the local order
        // database.
        carOrder.setDownloadState(OrderState.DownState.YUN_DOWNLOAD_COMPLETE);
        carOrder.setCacheState(OrderState.CacheState.CACHE_STATE_CACHE_END);
        carOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_LOAD_END);
        carOrder.setTradeprice(changePrice(carOrder.getTradeprice()));
        orderDatabase.saveCarOrder(carOrder);
    }

    private String changePrice(String tradeprice) {
        // Divides the price by 10000, so "250000" becomes "25.0". A null or non-numeric price
        // makes Float.valueOf throw.
        return Float.valueOf(tradeprice) / 10000 + "";
    }
}
