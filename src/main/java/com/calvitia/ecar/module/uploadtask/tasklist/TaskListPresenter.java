/*
 * Loads the current user's submittable orders from the local database and decides what a submit
 * click does. An order already in the uploading state goes straight to the upload screen if it has
 * not expired. Any other order has its files checked on disk; if every file passes, it goes to the
 * repository's addCarOrder350 and then the upload screen opens. Failed checks delete the bad file
 * records, mark the order not allowed to upload and reload the list.
 */
package com.calvitia.ecar.module.uploadtask.tasklist;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.database.TaskFileDatabase;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.MD5;

import java.io.File;
import java.util.List;

public class TaskListPresenter extends TaskListContract.Presenter {

    private CarOrderRepository carOrderRepository;
    private OrderDatabase orderDatabase;
    private TaskFileDatabase taskFileDatabase;


    @Override
    protected void onStart() {
        carOrderRepository = Injector.provideRepository(CarOrderRepository.class);
        orderDatabase = Injector.provideRepository(OrderDatabase.class);
        taskFileDatabase = Injector.provideRepository(TaskFileDatabase.class);
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshData() {
        List<CarOrder> submitTask = orderDatabase.getCanSubmitTask(AccountManager.getUserId());
        // The list still includes expired orders, so the count is passed separately, e.g. 3 orders
        // with 1 expired give 2.
        mView.setAdapter(submitTask, getValidCount(submitTask));
    }


    /**
     * 获取未超时订单数量
     */
    private int getValidCount(List<CarOrder> submitTask) {
        int count = 0;
        if (submitTask != null && submitTask.size() > 0) {
            for (CarOrder carOrder : submitTask) {
                if (!carOrder.isOverTime()) count++;
            }
        }
        return count;
    }

    /**
     * 提交按钮
     */
    @Override
    public void submitClick(CarOrder carOrder) {
        // Orders in SUBMIT_STATE_LOAD_ING skip the file checks and addCarOrder350 and only need to
        // be unexpired; every other state takes the first-submit path.
        if (carOrder.getTaskState().equals(OrderState.TaskState.SUBMIT_STATE_LOAD_ING)) {
            if (checkDate(carOrder)) {
                submitTaskIng(carOrder);
            } else {
                mView.showToast("该订单已超过可提交时间", R.mipmap.icon_fail);
            }
        } else {
            checkVinisCorrect(carOrder.getVin(), carOrder);
        }
    }

    /**
     * VIN 码不做校验，直接进行第一次提交
     */
    private void checkVinisCorrect(String vin, CarOrder carOrder) {
        submitTaskFirst(carOrder);
    }

    /**
     * 第一次提交
     */
    private void submitTaskFirst(CarOrder carOrder) {
        // Every exit below dismisses this dialog: the empty and failed-check branches directly,
        // and both server callbacks when a view is still attached.
        LoadingDialogUtils.show(mView.getMyActivity(), "提交任务中请稍后...");
        List<TaskFile> taskItems = taskFileDatabase.getFilesByGid(carOrder.getGid());
        //不存在任何文件
        if (taskItems == null || taskItems.size() <= 0) {
            rejectSubmit(null, carOrder);
            refreshData();
            LoadingDialogUtils.dismiss(mView.getMyActivity());
            return;
        }

        if (checkTaskFile(taskItems, carOrder)) {
            carOrderRepository.addCarOrder350(carOrder, new EmptyDataCallback<CarOrder>() {
                @Override
                public void onSuccess(CarOrder data) {
                    // The callback can arrive after the screen is gone, hence the check;
                    // processSubmitResult checks again before navigating.
                    if (mView != null) {
                        LoadingDialogUtils.dismiss(mView.getMyActivity());
                    }
                    processSubmitResult(data);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (mView != null) {
                        LoadingDialogUtils.dismiss(mView.getMyActivity());
                    }
                }
            });
        } else {
            refreshData();
            LoadingDialogUtils.dismiss(mView.getMyActivity());
        }
    }


    //提交结果处理
    private void processSubmitResult(CarOrder data) {
        if (mView != null) {
            // Navigates with the gid of the order the server returned, not the clicked one.
            mView.toFileUpLoadActivity(data.getGid());
        }
    }

    /**
     * 检测签名是否相同
     */
    private boolean checkTaskFile(List<TaskFile> taskFiles, CarOrder carOrder) {
        // Every file is checked even after a failure, so each bad file is reported and removed;
        // any exception also fails the whole check.
        boolean isCanSubmit = true;
        try {
            for (TaskFile taskFile : taskFiles) {
                File file = new File(taskFile.getFilePath());
                if (file.exists()) {
                    // For sn 0 the expected path is the file's own path, so only the MD5 test
                    // applies. Other files must sit at the path FileConfig builds from gid, type
                    // and sn, or they are rejected without hashing.
                    String temp = taskFile.getSn().equals(0) ? taskFile.getFilePath() : FileConfig.getFilePathNotTemp(carOrder.getGid(), taskFile.getType(), taskFile.getSn());
                    if (temp.equalsIgnoreCase(taskFile.getFilePath())) {
                        if (!MD5.md5(file).equalsIgnoreCase(taskFile.getMd5())) {
                            // On a hash mismatch the file on disk is deleted as well as its
                            // record.
                            file.delete();
                            mView.showToast("文件:" + taskFile.getName() + " 被恶意篡改，请重新拍摄！", R.mipmap.icon_fail);
                            rejectSubmit(taskFile, carOrder);
                            isCanSubmit = false;
                        }
                    } else {
                        mView.showToast("文件:" + taskFile.getName() + " 被恶意篡改，请重新拍摄！", R.mipmap.icon_fail);
                        rejectSubmit(taskFile, carOrder);
                        isCanSubmit = false;
                    }
                } else {
                    mView.showToast("文件:" + taskFile.getName() + " 发生异常损坏，请重新拍摄！", R.mipmap.icon_fail);
                    rejectSubmit(taskFile, carOrder);
                    isCanSubmit = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isCanSubmit = false;
        }
        return isCanSubmit;
    }


    /**
     * 拒绝提交
     */
    private void rejectSubmit(TaskFile taskFile, CarOrder carOrder) {
        // The order record stays and is saved with the not-allowed state; when several files fail,
        // the same state is simply saved again.
        if (taskFile != null) taskFile.delete();
        carOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_NOTALLOW_UPLOAD);
        orderDatabase.saveCarOrder(carOrder);
    }

    /**
     * 点击超时订单
     */
    @Override
    public void carOrderIsOverTime(CarOrder entity) {
        // A body tap on an order that has not expired does nothing.
        if (entity.isOverTime()) {
            mView.showErrorDialog(entity, AccountManager.getAccount().getOrderValidTime());
        }
    }

    private void submitTaskIng(CarOrder carOrder) {
        mView.toFileUpLoadActivity(carOrder.getGid());
    }


    private boolean checkDate(CarOrder carOrder) {
        // true means the order has not expired.
        return !carOrder.isOverTime();
    }
}
