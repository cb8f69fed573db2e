/*
 * Uploads an order's files that are not yet uploaded and reports progress to the view. getData
 * loads the order by gid and calls uploadCache, which starts a repeating progress callback. Once
 * LoadService has an instance, uploadCache builds a LoadTask, fills the list and sets the progress
 * maximum. checkUpState runs from both the upload component's callback and the progress loop, and
 * counts finished and failed files. When every file is one or the other, it either shows the retry
 * button or reports each unsubmitted file to the server and marks the order cached, with
 * isComplete making that decision once per attempt.
 */
package com.calvitia.ecar.module.uploadtask.uploadyun;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.calvitia.ecar.AppApplication;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.FileUploadAuxiliary;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.LoadRecyclerEntity;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.fun.submit_succeed_provider.SubmitSucceedFactory;
import com.calvitia.ecar.repository.CloudOrderRespository;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.database.TaskFileDatabase;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.service.LoadService.LoadService;
import com.calvitia.ecar.service.LoadService.item.LoadTask;
import com.calvitia.ecar.service.LoadService.upload.UploadFileItem;
import com.calvitia.ecar.utils.NetworkUtils;
import com.calvitia.ecar.utils.app.AppUtils;
import com.calvitia.ecar.utils.app.LoopUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadYunTaskPresenter extends UploadYunTaskContract.Presenter {

    private CarOrder carOrder;
    private CloudOrderRespository cloudOrderRespository;
    private OrderDatabase orderDatabase;

    private LoadTask<UploadFileItem> task;
    /**
     * Holds the last connectivity state seen by the progress loop, so a change into state 2 can be
     * told apart from staying in it.
     */
    int netConState = 1;
    //已完成数
    private int totalPrgress = 0;
    //总数
    private int totalCount = 0;

    @Override
    protected void onStart() {
        cloudOrderRespository = Injector.provideRepository(CloudOrderRespository.class);
        orderDatabase = Injector.provideRepository(OrderDatabase.class);
    }

    @Override
    protected void onDestroy() {
        LoopUtils.destroy();
        super.onDestroy();
    }

    /*****************************************************隐性逻辑**********************************************************************/

    //刷新进度
    private void startCheckNet() {


        // Each run refreshes the list and the progress, then checks connectivity. The percent uses
        // float division, so 3 of 4 done gives 0.75 * 100 = 75. With no files yet, 0/0 is NaN,
        // which the int cast turns into 0.
        LoopUtils.loop2Main(0, 1, () -> {
            if (mView != null) {
                mView.refreshAdapter();
                mView.updateTotalProgress(totalPrgress, (int) (totalPrgress * 1.0f / totalCount * 100));
                int connectedState = NetworkUtils.checkConnectedState(AppApplication.getInstance());
                // Warns only on the change into state 2, not on every run while the state stays 2.
                if (connectedState == 2 && netConState != connectedState) {
                    if (mView != null) mView.showToast("你正在使用移动网络数据连接", R.mipmap.icon_success);
                }
                netConState = connectedState;

                //进度
                if (totalCount == totalPrgress) {
                    new Handler().post(
                            () -> checkUpState()
                    );


                }
            }
        });

    }


    @Override
    public void getData(Intent intent) {
        String id = intent.getStringExtra("gid");
        // orderDatabase is set in onStart, so that must have run first. The gid comes from the
        // "gid" extra that UploadYunTaskActivity.into puts.
        carOrder = orderDatabase.getEntityByGid(id);
        mView.setNumber(carOrder.getTradeId());
        uploadCache();
    }
    /*****************************************************业务逻辑**********************************************************************/

    //开始上传
    @Override
    public void uploadCache() {

        // Hides the retry button and clears isComplete so that checkUpState can decide afresh for
        // this attempt.
        mView.setReUpLoad(View.GONE);
        isComplete = false;
//        循环检测网络
        startCheckNet();

        //添加任务
        if (carOrder != null) {
            // Each delayed retry runs the whole of uploadCache again, which includes another call
            // to startCheckNet.
            if (LoadService.getInstance() != null) {
                addUploadFileToUploadServices();
            } else {
                // The service starts asynchronously: try again once it had time to start.
                new Handler().postDelayed(this::uploadCache, 500);
            }
        }
    }

    //开始上传
    private void addUploadFileToUploadServices() {

        //构建Task
        task = buildTask();
//        列表展示
        buildRecyclerEntity(task);
//        配置相关界面
        AsyncView(task);


    }

    //添加数据到view
    private void AsyncView(LoadTask<UploadFileItem> task) {
        // Resets the counts for the new task. After this, only checkUpState raises totalPrgress,
        // as files reach 100.
        totalPrgress = 0;
        totalCount = task.getFileItems().size();
        mView.setTotalMaxCount(task.getFileItems().size());


    }


    /**
     * Wraps each file item in a LoadRecyclerEntity titled with the file name. A null or empty item
     * list leaves the adapter untouched.
     */
    public void buildRecyclerEntity(LoadTask<UploadFileItem> task) {
        List<UploadFileItem> tasks = task.getFileItems();
        if (tasks != null && tasks.size() > 0) {

            List<LoadRecyclerEntity> list = new ArrayList<>();
            for (UploadFileItem t : tasks) {
                LoadRecyclerEntity entity = new LoadRecyclerEntity();
                entity.setObj(t);
                entity.setTitle(t.getName());
                list.add(entity);
            }
            mView.setAdapter(list);
        }
    }


    /**
     * 构建Task
     */
    private LoadTask<UploadFileItem> buildTask() {
        LoadTask<UploadFileItem> task = new LoadTask<>();
        task.setGid(carOrder.getGid());
        task.setTradeId(carOrder.getTradeId());
        // Only files the database returns as not uploaded for this gid are queued. When there are
        // none, the upload component is never started and the bare task is returned.
        List<TaskFile> taskFiles = Injector.provideRepository(TaskFileDatabase.class).getUnUploadTaskFiles(task.getGid());
        if (taskFiles != null && taskFiles.size() > 0) {
            //        加入上传组件
            //检查是否全部上完
            FileUploadAuxiliary.getInstance().startTask(task, taskFiles, () -> checkUpState());
        }
        return task;
    }

    //服务端保存
    private void addFileToService(final TaskFile taskFile) {

        if (cloudOrderRespository != null && carOrder != null) {
            // On success, the file's state moves to UPLOAD_STATE_TOYUN_STORE and is saved. Any
            // error goes to uploadFail, which offers the retry.
            cloudOrderRespository.addFileToYun(carOrder.getTradeId(), taskFile, new EmptyDataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    taskFile.setState(TaskFile.State.UPLOAD_STATE_TOYUN_STORE);
                    taskFile.insertOrReplace();
                }

                @Override
                public void onError(Throwable throwable) {
                    uploadFail();
                }
            });
        }


    }


    //检测任务完成状态
    private boolean isComplete = false;

    /**
     * Progress 100 counts as done, -1 as failed, and anything else as still running. For example,
     * 5 files with 3 at 100 and 2 at -1 give 3 + 2 == 5 with failures, so uploadFail runs. With 4
     * at 100 and 1 at 60, 4 != 5, so nothing happens yet.
     */
    private void checkUpState() {
        // This method runs from both the upload callback and the progress loop, so isComplete
        // stops one outcome from being acted on twice.
        if (task == null || isComplete) {
            return;
        }
        totalPrgress = 0;
        int failCount = 0;
        for (UploadFileItem fileItems : task.getFileItems()) {
            if (fileItems.getProgress() == 100 || fileItems.getProgress() == -1) {
                if (fileItems.getProgress() == -1) {
                    failCount++;
                } else if (fileItems.getProgress() == 100) {
                    totalPrgress++;
                }
            }


        }
        if ((totalPrgress + failCount) == task.getFileItems().size()) {
            isComplete = true;
            if (failCount > 0) {
//                失败的
                uploadFail();
            } else {
                //上完了开始通知服务器文件保存状态
                uploadComplete();

            }

        }

    }

    //保存上传状态
    private void uploadComplete() {
        // Server reports are sent first. Then the order is saved as cache-ended and the view is
        // told, whatever the reports return later. A report error only shows the retry button.
        forCallService();
        carOrder.setCacheState(OrderState.CacheState.CACHE_STATE_CACHE_END);
        carOrder.setIstate(OrderState.ServiceState.CARTRADE_STATE_CACHE_EDN);
        orderDatabase.saveCarOrder(carOrder);
        mView.setComplete(carOrder.getTradeId(), SubmitSucceedFactory.TYPE_YUN_UPLOAD);
    }

    //补充所有文件上传状况
    private void forCallService() {
        TaskFileDatabase provideRepository = Injector.provideRepository(TaskFileDatabase.class);
        // getUnSubmitTaskFiles gives the files to report, and each one gets its own addFileToYun
        // request.
        List<TaskFile> unSubmitTaskFiles = provideRepository.getUnSubmitTaskFiles(carOrder.getGid());
        if (unSubmitTaskFiles != null && unSubmitTaskFiles.size() > 0) {
            for (TaskFile unSubmitTaskFile : unSubmitTaskFiles) {
                addFileToService(unSubmitTaskFile);
            }


        }
    }

    //上传失败
    private void uploadFail() {
        // When no view is attached, the failure is shown instead as an error dialog built from the
        // order's tradeId and gid.
        if (mView != null)
            mView.setReUpLoad(View.VISIBLE);
        else {
            AppUtils.showErrorDialog(carOrder.getTradeId(), carOrder.getGid(), 4, false);
        }
    }
}
