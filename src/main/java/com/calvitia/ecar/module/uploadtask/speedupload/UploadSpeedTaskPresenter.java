/*
 * Drives one upload-and-submit run for the order keyed by gid, with tid as the trade number shown
 * on screen and sent to the server. getData reads the ids and calls submitCarTrade. That resets
 * progress, starts a repeating main-thread tick and builds a LoadTask from the order's unsubmitted
 * files, which it hands to FileUploadAuxiliary. Both the uploader's callback and the tick call
 * checkUpState, which waits until every item reports 100 or -1. It then either switches the view
 * to re-upload or posts the files as JSON to one of three repository submit calls, and a
 * successful submit deletes the local order data.
 */
package com.calvitia.ecar.module.uploadtask.speedupload;

import android.content.Intent;
import android.os.Handler;

import com.calvitia.ecar.AppApplication;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.FileUploadAuxiliary;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.entity.LoadRecyclerEntity;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.repository.SpeedCarOrderRepository;
import com.calvitia.ecar.repository.database.TaskFileDatabase;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.service.LoadService.LoadService;
import com.calvitia.ecar.service.LoadService.item.LoadTask;
import com.calvitia.ecar.service.LoadService.upload.UploadFileItem;
import com.calvitia.ecar.utils.NetworkUtils;
import com.calvitia.ecar.utils.app.AppUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.app.LoopUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadSpeedTaskPresenter extends UploadSpeedTaskContract.Presenter {

    private String tid;
    private String gid;
    private boolean isReject = false;
    /**
     * Last seen connection state. Starting at 1 means a first tick that reads 2 still counts as a
     * change and shows the mobile-data toast.
     */
    int netConState = 1;

    private TaskFileDatabase taskFileDatabase;
    private SpeedCarOrderRepository speedCarOrderRepository;

    private LoadTask<UploadFileItem> task;
    private List<TaskFile> taskFiles;

    /**
     * Count of items at progress 100 as of the latest checkUpState; the uploader does not update
     * it, so the tick shows the value from that last recount.
     */
    private int totalPrgress = 0;

    private int totalCount = 0;
    /**
     * Set once a run reaches its outcome so the tick and the upload callback cannot both act on
     * it; submitCarTrade clears it for a retry.
     */
    private boolean isComplete = false;

    public UploadSpeedTaskPresenter() {
    }

    @Override
    protected void onStart() {
        speedCarOrderRepository = Injector.provideRepository(SpeedCarOrderRepository.class);
        taskFileDatabase = Injector.provideRepository(TaskFileDatabase.class);
    }

    @Override
    public void getData(Intent intent) {
        // gid selects the local files and order, tid is displayed and submitted, and isReject
        // defaults to false when the extra is absent.
        this.gid = intent.getStringExtra("gid");
        this.tid = intent.getStringExtra("tid");
        this.isReject = intent.getBooleanExtra("isReject", false);
        mView.setNumber(tid);
        submitCarTrade();
    }

    private void startCheckNetState() {
        // The percentage is computed in float, e.g. 3 of 4 gives 75; while totalCount is still 0
        // the 0/0 gives NaN, which casts to 0.
        LoopUtils.loop2Main(0L, 1L, () -> {
            if (mView != null) {
                mView.refreshAdapter();
                mView.updateTotalProgress(totalPrgress, (int) (totalPrgress * 1f / totalCount * 100));

                int CurrentNetState = NetworkUtils.checkConnectedState(AppApplication.getInstance());
                // 2 = mobile data connection
                if (CurrentNetState == 2 && netConState != CurrentNetState && mView != null) {
                    mView.showToast("你正在使用移动网络数据连接", R.mipmap.icon_success);
                }
                netConState = CurrentNetState;
                if (totalCount == totalPrgress) {
                    // Posting keeps the recount out of the tick itself; checkUpState recounts all
                    // items and its own guards decide whether anything happens.
                    new Handler().post(() -> checkUpState());
                }
            }
        });
    }


    @Override
    public void submitCarTrade() {
        // Takes the view out of the re-upload state that uploadFail sets by passing 0.
        mView.setReUpLoad(8);
        isComplete = false;
        totalPrgress = 0;
        startCheckNetState();
        if (LoadService.getInstance() != null) {
            startUpload();
        } else {
            // The service starts asynchronously: try again once it had time to start.
            new Handler().postDelayed(this::submitCarTrade, 500);
        }
    }

    private void startUpload() {
        // buildTask hands the task to FileUploadAuxiliary before buildRecyclerEntity and AsyncView
        // read its items for the rows and totalCount.
        task = buildTask();
        buildRecyclerEntity(task);
        AsyncView(task);
    }


    private void AsyncView(LoadTask<UploadFileItem> task) {
        totalCount = task.getFileItems().size();
        mView.setTotalMaxCount(task.getFileItems().size());
    }


    /**
     * Wraps each upload item as a row titled by its name; with no items the adapter is left as it
     * was.
     */
    public void buildRecyclerEntity(LoadTask<UploadFileItem> task) {
        List<UploadFileItem> carOrders = task.getFileItems();
        if (carOrders != null && carOrders.size() > 0) {
            ArrayList<LoadRecyclerEntity> submitFileEntities = new ArrayList<>();
            for (UploadFileItem order : carOrders) {
                LoadRecyclerEntity entity = new LoadRecyclerEntity();
                entity.setObj(order);
                entity.setTitle(order.getName());
                submitFileEntities.add(entity);
            }
            mView.setAdapter(submitFileEntities);
        }
    }

    private LoadTask<UploadFileItem> buildTask() {
        LoadTask<UploadFileItem> task = new LoadTask<>();
        task.setGid(gid);
        // Only this order's unsubmitted files are uploaded, and the same list is kept in taskFiles
        // to build the JSON payload later.
        taskFiles = taskFileDatabase.getUnSubmitTaskFiles(gid);
        task.setTradeId(tid);
        // Running checkUpState from the callback evaluates a finished upload without waiting for
        // the next tick.
        FileUploadAuxiliary.getInstance().startTask(task, taskFiles, () -> {
            checkUpState();
        });
        return task;
    }

    /**
     * Recounts from scratch: progress 100 is done, -1 is failed, anything else is still running.
     * With 5 items, 4 at 100 and 1 at -1, the run completes and fails; with one item at 50 nothing
     * happens yet. An empty item list completes at once and goes on to submission.
     */
    private void checkUpState() {
        if (task != null && !this.isComplete) {
            int faileCount = 0;
            totalPrgress = 0;
            for (UploadFileItem order : task.getFileItems()) {
                if (order.getProgress() == 100 || order.getProgress() == -1) {
                    if (order.getProgress() == -1) {
                        faileCount += 1;
                    } else if (order.getProgress() == 100) {
                        totalPrgress += 1;
                    }
                }
            }

            if ((totalPrgress + faileCount) == task.getFileItems().size()) {
                // Flagged before acting so a later tick or callback cannot submit or fail the same
                // run a second time.
                this.isComplete = true;
                if (faileCount > 0) {
                    uploadFail();
                } else {
                    callService();
                }
            }
        }

    }

    private void callService() {
        JSONArray jsonArray = new JSONArray();

        // A null or empty taskFiles still submits, with an empty JSON array.
        if (taskFiles != null && taskFiles.size() > 0) {
            for (TaskFile taskFile : taskFiles) {
                if (!addJson(jsonArray, taskFile)) {
                    uploadFail();
                    return;
                }
            }
        }

        // A rejected order goes to submitAIReject. Otherwise a local order with istate 103 goes to
        // submitAIReconsider and any other state to submitAI, and with no local order the run
        // fails.
        if (isReject) {
            intoServiceReject(jsonArray);
        } else {
            SpeedOrder order = speedCarOrderRepository.getOrder(gid);
            if (order != null) {
                if (order.getIstate().equals(103)) {
                    intoServiceReconsider(jsonArray);
                } else {
                    intoServiceDataBase(jsonArray);
                }
            }else{
                uploadFail();
            }
        }
    }

    private void intoServiceReconsider(JSONArray jsonArray) {
        SpeedOrder order = speedCarOrderRepository.getOrder(gid);
        // The order is read again to send its shot remark, with an empty string if it is gone.
        speedCarOrderRepository.submitAIReconsider(order == null ? "" : order.getShot_remark(), tid, jsonArray.toString(), new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                uploadComplete();
            }

            @Override
            public void onError(Throwable e) {
                uploadFail();
            }
        });
    }

    private void intoServiceDataBase(JSONArray jsonArray) {
        speedCarOrderRepository.submitAI(tid, jsonArray.toString(), new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                uploadComplete();
            }

            @Override
            public void onError(Throwable e) {
                uploadFail();
            }
        });
    }

    private void intoServiceReject(JSONArray jsonArray) {
        speedCarOrderRepository.submitAIReject(tid, jsonArray.toString(), new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                uploadComplete();
            }

            @Override
            public void onError(Throwable e) {
                uploadFail();
            }
        });
    }

    /**
     * Local data for gid is removed first; if the screen is already gone, AppUtils shows the
     * result dialog instead.
     */
    private void uploadComplete() {
        processOrder();
        if (mView != null) {
            mView.setComplete(tid);
        } else {
            AppUtils.showOrderDailog(tid, 7);
        }
    }

    /**
     * With a stored order the repository delete is used; otherwise the task-file records and the
     * gid's file directory are removed directly.
     */
    private void processOrder() {
        SpeedOrder order = speedCarOrderRepository.getOrder(gid);
        if (order != null) {
            speedCarOrderRepository.deleteCarOrder(order);
        } else {
            TaskFile.deleteList(TaskFile.getEntitys(gid));
            FileUtils.deleteFile(AppConfig.getCarTradeFileDir(gid));
        }
    }


    /**
     * Returns false when a file hits JSONException here; callService then reports the upload as
     * failed instead of submitting without that file.
     */
    private boolean addJson(JSONArray jsonArray, TaskFile item) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", item.getServicePath());
            jsonObject.put("seq", item.getSn());
            jsonObject.put("type", item.getType());
            jsonObject.put("tag", item.getName());
            jsonObject.put("shottime", DateUtils.long2String(item.getShottime(), DateUtils.DEFAULT_DATE_FORMAT));
            jsonObject.put("need", item.getNeed());
            jsonObject.put("longitude", item.getLongitude());
            jsonObject.put("latitude", item.getLatitude());

            jsonArray.put(jsonObject);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * If the screen is gone, the failure goes to a global error dialog; otherwise the view is
     * switched to its re-upload state.
     */
    private void uploadFail() {
        if (mView != null) {
            mView.setReUpLoad(0);
        } else {
            AppUtils.showErrorDialog(tid, gid, 7, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the repeating tick so it no longer calls into this presenter after teardown.
        LoopUtils.destroy();
        super.onDestroy();
    }
}
