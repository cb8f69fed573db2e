/*
 * Uploads an order's unsubmitted files and then reports them to the server. getData loads the
 * order by gid and calls submitCarTrade. That method resets the counters, starts a repeating
 * LoopUtils loop, and waits until LoadService exists before building a LoadTask that
 * FileUploadAuxiliary uploads. checkUpState runs from the uploader's callback and from the loop.
 * Once every file is finished or failed, it either shows the retry button or calls callService.
 * callService builds a JSON list of the files and makes one of three server calls. The fields
 * task, totalPrgress, totalCount and isComplete are shared between these steps, and isComplete
 * makes sure the result of one attempt is acted on only once.
 */
package com.calvitia.ecar.module.uploadtask.upload;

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
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.database.TaskFileDatabase;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.service.LoadService.LoadService;
import com.calvitia.ecar.service.LoadService.item.LoadTask;
import com.calvitia.ecar.service.LoadService.upload.UploadFileItem;
import com.calvitia.ecar.utils.NetworkUtils;
import com.calvitia.ecar.utils.app.AppUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.LoopUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class UploadTaskPresenter extends UploadTaskContract.Presenter {

    private CarOrder carOrder;
    private CarOrderRepository carOrderRepository;
    private OrderDatabase orderDatabase;
    private ShotPlanDatabase shotPlanDatabase;
    private List<TaskFile> taskFiles;

    @Override
    protected void onStart() {
        // getData reads orderDatabase, so onStart must run before getData.
        carOrderRepository = Injector.provideRepository(CarOrderRepository.class);
        orderDatabase = Injector.provideRepository(OrderDatabase.class);
        shotPlanDatabase = Injector.provideRepository(ShotPlanDatabase.class);
    }

    @Override
    public void getData(Intent intent) {
        String gid = intent.getStringExtra("gid");
        // The order found here is used by every later step: its trade id is shown as the system
        // number and sent in every server call.
        carOrder = orderDatabase.getEntityByGid(gid);
        this.mView.setNumber(carOrder.getTradeId());
        submitCarTrade();
    }

    /**
     * The connection state seen on the last tick. It starts at 1, so the mobile-data toast appears
     * on the first tick that sees state 2, and again only after the state has changed away and
     * come back to 2.
     */
    int netConState = 1;

    private void startCheckNetState() {
        LoopUtils.loop2Main(0, 1, () -> {
            if (this.mView != null) {
                mView.refreshAdapter();
                // Float division as in the other upload screens: totalCount is 0 until the files are
                // known (NaN then casts to 0).
                mView.updateTotalProgress(totalPrgress, (int) (totalPrgress * 1.0f / totalCount * 100));
                int state = NetworkUtils.checkConnectedState(AppApplication.getInstance());
                // state 2: mobile data connection
                if (state == 2 && netConState != state && this.mView != null) {
                    mView.showToast("你正在使用移动网络数据链接", R.mipmap.icon_success);
                }
                netConState = state;
                if (totalCount == totalPrgress) {
                    // The post runs checkUpState after the current tick. When totalPrgress and
                    // totalCount are both still 0, checkUpState returns at once, because task is
                    // null or isComplete is set.
                    new Handler().post(()->checkUpState());
                }
            }
        });
    }


    @Override
    public void submitCarTrade() {
        // isComplete and totalPrgress are reset so that checkUpState can settle a retry, instead
        // of returning early because of the previous attempt.
        this.mView.setReUpLoad(View.GONE);
        isComplete = false;
        totalPrgress = 0;
        startCheckNetState();
        if (carOrder != null) {
            if (LoadService.getInstance()!=null) {
                startUpload();
            }else {
                // The service starts asynchronously: try again once it had time to start.
                new Handler().postDelayed(this::submitCarTrade, 500);
            }
        }
    }


    private void startUpload() {
        // buildTask starts the upload before the result is assigned here. If the upload callback
        // fires that early, checkUpState returns while task is null, and the loop picks up the
        // final state on a later tick.
        task = buildTask();
        // With no files to upload, the order is reported at once. isComplete keeps checkUpState
        // from also acting, and callService sends an empty array.
        if (task.getFileItems().size() == 0) {
            isComplete = true;
            callService();
        } else {
            AsyncView(task);
            buildRecyclerEntity(task);
        }
    }

    private void AsyncView(LoadTask<UploadFileItem> task) {
        // totalCount is the value the loop compares with totalPrgress and divides by for the
        // percentage.
        totalCount = task.getFileItems().size();
        mView.setTotalMaxCount(task.getFileItems().size());
    }

    public void buildRecyclerEntity(LoadTask<UploadFileItem> task) {
        List<UploadFileItem> fileItems = task.getFileItems();
        if (fileItems != null && fileItems.size() > 0) {
            List<LoadRecyclerEntity> entities = new ArrayList<>();
            // Each row carries its UploadFileItem through setObj, with the item's name as the
            // title.
            for (UploadFileItem item : fileItems) {
                LoadRecyclerEntity entity = new LoadRecyclerEntity();
                entity.setObj(item);
                entity.setTitle(item.getName());
                entities.add(entity);
            }
            mView.setAdapter(entities);
        }

    }

    private LoadTask<UploadFileItem> task;

    private LoadTask<UploadFileItem> buildTask() {
        LoadTask<UploadFileItem> task = new LoadTask<>();
        task.setGid(carOrder.getGid());
        task.setTradeId(carOrder.getTradeId());
        // These are the files for this gid that have not yet been submitted. When there are none,
        // startTask is not called.
        List<TaskFile> unSubmitTaskFiles = Injector.provideRepository(TaskFileDatabase.class).getUnSubmitTaskFiles(task.getGid());

        taskFiles = unSubmitTaskFiles;

        if (unSubmitTaskFiles != null && unSubmitTaskFiles.size() > 0) {
            // The completion callback runs checkUpState, so the end of the upload can be noticed
            // here as well as by the loop.
            FileUploadAuxiliary.getInstance().startTask(task, unSubmitTaskFiles, () -> {
                        checkUpState();
                    }
            );
        }
        return task;
    }

    /**
     * totalPrgress is the count of files at progress 100. It is recounted from zero on every
     * checkUpState, and the loop shows it as progress.
     */
    private int totalPrgress = 0;
    private int totalCount = 0;
    private boolean isComplete = false;

    private void checkUpState() {
        if (task == null) return;
        if (isComplete) return;
        int fail = 0;
        totalPrgress = 0;
        for (UploadFileItem item : task.getFileItems()) {
            // 100 means finished and -1 means failed; any other value is still running and holds
            // off completion. For example, progress values [100, 100, -1, 40] give 2 + 1 = 3 of 4,
            // so it keeps waiting. When the last file reaches 100, 3 + 1 = 4, and because fail is
            // 1 the result is uploadFail.
            if (item.getProgress() == 100 || item.getProgress() == -1) {
                if (item.getProgress() == -1) {
                    fail++;
                } else if (item.getProgress() == 100) {
                    totalPrgress++;
                }
            }
        }
        if (totalPrgress + fail == task.getFileItems().size()) {
            isComplete = true;
            if (fail > 0) {
                uploadFail();
            } else {
                callService();
            }
        }
    }


    private void checkTask(TaskFile taskFile) {
        // The plan item is looked up by the order's plan id and the file's sequence number. Only
        // items flagged as ID photos are sent to scanVlc.
        ShotPlanItem planItem = shotPlanDatabase.getItem(carOrder.getPlanid().intValue(), taskFile.getSn().intValue());
        if (planItem != null && planItem.getIsIDPhoto() != null && planItem.getIsIDPhoto()) {
            carOrderRepository.scanVlc(taskFile,carOrder.getTradeId());
        }
    }

    /**
     * Returns false if building the JSON entry throws, and callService then stops and reports
     * failure. A missing plan item or a null flag is sent as isIDPhoto false.
     */
    private boolean addJson(JSONArray array, TaskFile file) {
        JSONObject jsonObject = new JSONObject();
        ShotPlanItem planItem = shotPlanDatabase.getItem(carOrder.getPlanid().intValue(), file.getSn().intValue());
        try {
            jsonObject.put("url", file.getServicePath());
            jsonObject.put("seq", file.getSn());
            jsonObject.put("type", file.getType());
            jsonObject.put("tag", file.getName());
            jsonObject.put("shottime", DateUtils.long2String(file.getShottime(), DateUtils.DEFAULT_DATE_FORMAT));
            jsonObject.put("need", file.getNeed());
            jsonObject.put("longitude", file.getLongitude());
            jsonObject.put("latitude", file.getLatitude());
            jsonObject.put("isIDPhoto", planItem == null ? false : (planItem.getIsIDPhoto() == null ? false : planItem.getIsIDPhoto()));

            array.put(jsonObject);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void callService() {
        JSONArray array = new JSONArray();
        List<UploadFileItem> fileItems = task.getFileItems();
        if (fileItems.size() > 0) {
            for (UploadFileItem item : fileItems) {
                // The TaskFile travels in the item's data bundle under "taskfile". Items without
                // one are left out of the array.
                TaskFile taskFile = (TaskFile) item.getData().getSerializable("taskfile");
                if (taskFile != null) {
                    checkTask(taskFile);
                    if (!addJson(array, taskFile)) {
                        uploadFail();
                        return;
                    }
                }
            }
        }

        // istate -1: order was rejected
        if (carOrder.getIstate().equals(-1)) {
            // The order of the checks matters: a rejected order goes to submitReject even if it
            // has a pre-trade id. Otherwise a non-blank pre-trade id selects the linking call, and
            // anything else is a normal submit.
            informServiceReject(array);
        } else if (!StringUtils.isBlank(carOrder.getPreTradeId())) {
            callServiceRelevance(array);
        } else {
            informServiceNormal(array);
        }
    }

    private void informServiceReject(JSONArray array) {
        // In all three server calls, success saves the order states and then marks the files as
        // submitted, and an error shows the retry path.
        carOrderRepository.submitReject(carOrder.getTradeId(), array.toString(), new EmptyDataCallback<Long>() {
            @Override
            public void onSuccess(Long after) {
                saveCarOrder(after);
                uploadComplete();
            }

            @Override
            public void onError(Throwable e) {
                uploadFail();
            }
        });
    }

    private void informServiceNormal(JSONArray array) {
        carOrderRepository.createSubmit(carOrder.getTradeId(), array.toString(), new EmptyDataCallback<Long>() {
            @Override
            public void onSuccess(Long after) {
                saveCarOrder(after);
               uploadComplete();
            }

            @Override
            public void onError(Throwable e) {
                uploadFail();
            }
        });
    }

    private void callServiceRelevance(JSONArray array) {
        carOrderRepository.relevancePreAndPrecise(array,carOrder.getPreTradeId(), carOrder.getTradeId(), new EmptyDataCallback<Long>() {
            @Override
            public void onSuccess(Long after) {
                saveCarOrder(after);
               uploadComplete();
            }

            @Override
            public void onError(Throwable e) {
                uploadFail();
            }
        });
    }

    private void saveCarOrder(Long after) {
        carOrder.setDownloadState(OrderState.DownState.YUN_DOWNLOAD_COMPLETE);
        carOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_LOAD_END);
        carOrder.setIstate(OrderState.ServiceState.CARTRADE_STATE_SUBMIT_END);
        // The value from the callback is multiplied by 1000 before it is stored as the submit
        // time, so 1500 becomes 1500000.
        carOrder.setSubmitTime(after * 1000L);
        orderDatabase.saveCarOrder(carOrder);
    }



    private void uploadFail() {
        // If the screen is gone, failure is reported through a global error dialog for the order
        // instead of the retry button.
        if (mView!=null){
            mView.setReUpLoad(View.VISIBLE);
        }else {
            AppUtils.showErrorDialog(carOrder.getTradeId(),carOrder.getGid(),5,false);
        }
    }

    private void uploadComplete() {
        List<UploadFileItem> fileItems = task.getFileItems();
        if (fileItems.size() > 0) {
            for (UploadFileItem item : fileItems) {
                TaskFile taskFile = (TaskFile) item.getData().getSerializable("taskfile");
                // Each file is marked as delivered to the service and saved, so it is not in the
                // unsubmitted list on the next run.
                taskFile.setState(TaskFile.State.UPLOAD_STATE_TO_SERVICE);
                taskFile.insertOrReplace();
            }
        }
        carOrder.setCacheState(OrderState.CacheState.CACHE_STATE_CACHE_END);
        carOrder.setIstate(OrderState.ServiceState.CARTRADE_STATE_SUBMIT_END);
        // The order is saved a second time, now with its cache state marked as finished.
        orderDatabase.saveCarOrder(carOrder);

        if (mView!=null){
            mView.setComplete(carOrder.getTradeId());
        }else {
            AppUtils.showOrderDailog(carOrder.getTradeId(),5);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the LoopUtils loop started in startCheckNetState. The loop's callback also checks
        // mView for null.
        LoopUtils.destroy();
        super.onDestroy();
    }
}
