/*
 * Turns a pre-evaluation order, found by the trade id in the launching intent, into a local order
 * and reports progress to the view. `transformOrder` fetches the download info, and
 * `checkNativeConfig` confirms the needed shot plans and loan type exist locally. `syncOrder` then
 * either copies an existing low-state order's files under a new gid (`switchOrder`), or creates or
 * reuses an order and downloads the missing server files through `LoadService`. Each file's
 * callback renames and saves it, then posts 1 or -1 to `handler`; once every file has reported,
 * the handler calls `onComplete` or `downFail`. `carOrder`, `preInfo` and the three counters are
 * shared by these steps, so `preInfo` and `carOrder` must be set before any task is built.
 */
package com.calvitia.ecar.module.preevaluation.download;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.LoadRecyclerEntity;
import com.calvitia.ecar.entity.Loantype;
import com.calvitia.ecar.entity.Pre2normalRelation;
import com.calvitia.ecar.entity.PreOrderDownloadInfo;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.OrderCompleteRepository;
import com.calvitia.ecar.repository.database.LoantypeDatabase;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.service.LoadService.LoadService;
import com.calvitia.ecar.service.LoadService.download.DownLoadFileItem;
import com.calvitia.ecar.service.LoadService.item.LoadFileItem;
import com.calvitia.ecar.service.LoadService.item.LoadMessage;
import com.calvitia.ecar.service.LoadService.item.LoadTask;
import com.calvitia.ecar.utils.MD5;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.app.LoopUtils;
import com.calvitia.ecar.utils.app.UUIDUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PreEvaluationDownloadPresenter extends PreEvaluationDownloadContract.Presenter {

    /**
     * Assigned in `onStart`, which must run before `initData`, because `transformOrder` calls this
     * repository at once.
     */
    private OrderCompleteRepository mRepository;

    /**
     * Read from the intent with default 1; the value 2 switches plan choice, file selection,
     * copying and completion to the `needShot` path.
     */
    private int preordertype;
    private String tid;

    /**
     * The local order being filled; set by `syncOrder`, `createOrder` or `switchOrder`, and its
     * gid keys every task file, directory and server call that follows.
     */
    private CarOrder carOrder;
    /**
     * `totalPrgress` counts saved files, `errorCount` failed ones and `totalCount` the items of
     * the current task; `syncProgress` resets them and the handler compares their sum with the
     * total.
     */
    private int totalPrgress = 0;
    private int totalCount = 0;
    private int errorCount = 0;

    /**
     * Set only after `checkNativeConfig` accepts the response, so every later reader sees a
     * configuration whose plans and loan type exist locally.
     */
    private PreOrderDownloadInfo preInfo;
    private CarOrderRepository carOrderRepository;
    private ShotPlanDatabase shotPlanDatabase;
    private LoantypeDatabase loantypeDatabase;


    @Override
    protected void onStart() {
        mRepository = Injector.provideRepository(OrderCompleteRepository.class);
        carOrderRepository = Injector.provideRepository(CarOrderRepository.class);
        shotPlanDatabase = Injector.provideRepository(ShotPlanDatabase.class);
        loantypeDatabase = Injector.provideRepository(LoantypeDatabase.class);
    }

    @Override
    public void initData() {
        // Both extras come from the hosting activity; a missing `PREORDERTYPE` falls back to 1,
        // the path without shooting.
        Intent intent = mView.getMyActivity().getIntent();
        tid = intent.getStringExtra("EXTRA_TRADE_ID");
        preordertype = intent.getIntExtra("PREORDERTYPE", 1);
        // With a blank trade id nothing is requested and the screen keeps its initial state.
        if (!StringUtils.isBlank(tid)) {
            transformOrder();
        }
    }

    @Override
    void transformOrder() {
        mView.setNumber(tid);
        // The request is asynchronous; `onError` only defers to the base callback, so a failed
        // request shows no progress change here.
        mRepository.getDownLoadInfo(tid, preordertype, new EmptyDataCallback<PreOrderDownloadInfo>() {
            @Override
            public void onSuccess(PreOrderDownloadInfo result) {
                // `checkNativeConfig` shows its own toast when it rejects the response, so
                // returning here is enough.
                if (!checkNativeConfig(result)) {
                    return;
                }
                preInfo = result;
                syncOrder();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    private void syncOrder() {
        // The order is matched by trade id, so a pre order downloaded before is found again.
        carOrder = CarOrder.getEntityByTradeId(preInfo.getTradeId());
        if (carOrder != null) {
            // an order below state 100 is copied into a new order instead of being downloaded again
            if (carOrder.getIstate() < 100) {
                switchOrder();
            } else {
                // An order at state 100 or above keeps its gid; `getTaskFileList` skips sns
                // already stored for it, so only missing files are fetched.
                startDownload();
            }
        } else {
            // `createOrder` gives the order a gid and saves it before `startDownload` builds a
            // task from that gid.
            createOrder();
            startDownload();
        }
    }

    private void startDownload() {
        // An empty task goes straight to `onComplete`; if the trade directory can't be made, the
        // load is not started.
        LoadTask downLoadTask = buildLoadTask();
        syncProgress(downLoadTask);
        if (downLoadTask.getFileItems().size() > 0) {
            if (FileUtils.makeDirs(AppConfig.getCarTradeFileDir(downLoadTask.getGid()))) {
                LoadService.getInstance().startLoad(downLoadTask);
            }
        } else {
            onComplete();
        }
    }


    /**
     * Resets the counters before any file can report. The percentage truncates: 3 of 4 files gives
     * 3 * 1f / 4 * 100 = 75, and with zero files the float result is NaN, which the int cast turns
     * into 0.
     */
    private void syncProgress(LoadTask downLoadTask) {
        totalPrgress = 0;
        errorCount = 0;
        totalCount = downLoadTask.getFileItems().size();
        mView.setTotalMaxCount(totalCount);
        // The refresh reads the fields when it runs, so it shows counts that the handler has
        // updated in the meantime.
        LoopUtils.loop2Main(0, 1, () -> {
            if (mView != null) {
                mView.notifyAdapter();
                mView.updateProgress(totalPrgress, (int) (totalPrgress * 1f / totalCount * 100));
            }
        });
        buildRecyclerEntity(downLoadTask);
    }

    /**
     * Each download item becomes one list row titled with its file name; a null or empty list
     * leaves the adapter unchanged.
     */
    public void buildRecyclerEntity(LoadTask<DownLoadFileItem> task) {
        List<DownLoadFileItem> fileItems = task.getFileItems();
        if (fileItems != null && fileItems.size() > 0) {
            ArrayList<LoadRecyclerEntity> downLoadRecyclerEntityList = new ArrayList<>();
            for (DownLoadFileItem item : fileItems) {
                LoadRecyclerEntity entity = new LoadRecyclerEntity();
                entity.setObj(item);
                entity.setTitle(item.getName());
                downLoadRecyclerEntityList.add(entity);
            }
            mView.setAdapter(downLoadRecyclerEntityList);
        }
    }

    /**
     * Marks the order as fully converted, persists it and opens the picture screen for its gid;
     * this is the last step of the shooting path.
     */
    private void syncOrderState() {
        carOrder.setIstate(OrderState.ServiceState.CARTRADE_STATE_IN_PRE_TO_NORMAL_COMPLETE);
        carOrder.insertOrReplace();
        if (carOrder != null){
            mView.intoPic(carOrder.getGid());
        }
    }


    /**
     * The task's gid is the order's gid, which also names the directory `startDownload` creates.
     */
    private LoadTask buildLoadTask() {
        LoadTask<DownLoadFileItem> loadTask = new LoadTask<>();
        loadTask.setGid(carOrder.getGid());
        loadTask.setFileItems(getDownLoadItems(getTaskFileList()));
        return loadTask;
    }

    /**
     * Every item carries a `LoadMessage` whose object is its `TaskFile`, so the callback can
     * rename and save the matching record. A failed download, rename or save posts -1; only a full
     * save posts 1. While the view is detached, the callback counts nothing.
     */
    private List<DownLoadFileItem> getDownLoadItems(List<TaskFile> tasks) {
        List<DownLoadFileItem> fileItems = new ArrayList<>();
        for (TaskFile file : tasks) {
            DownLoadFileItem item = new DownLoadFileItem();
            item.setName(file.getName());
            item.setPath(file.getFilePath());
            item.setUrl(file.getServicePath());
            item.setProgress(0);
            item.sendMessage(new LoadMessage() {
                @Override
                public void run(boolean success, LoadFileItem item) {
                    if (mView != null) {
                        if (success) {
                            String savedPath = fileReName((TaskFile) getObj());
                            if (!StringUtils.isBlank(savedPath)) {
                                saveDB((TaskFile) getObj(), savedPath);
                            } else {
                                handler.sendEmptyMessage(-1);
                            }
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    }
                }
            }.setObj(file));
            fileItems.add(item);
        }
        return fileItems;
    }


    /**
     * Moves the downloaded file from its download path to `FileConfig.getNativePath` of that path;
     * an empty string tells the caller the move failed.
     */
    private String fileReName(TaskFile file) {
        String tmpFilePath = FileConfig.getNativePath(file.getFilePath());
        if (!FileUtils.rename(file.getFilePath(), tmpFilePath)) {
            return "";
        }
        return tmpFilePath;
    }


    /**
     * Points the record at the moved file, then stores its size and MD5 and clears the service
     * path before persisting. Any exception on the way posts -1 instead of 1.
     */
    private void saveDB(TaskFile taskFile, String savePath) {
        try {
            taskFile.setFilePath(savePath);
            File file = new File(taskFile.getFilePath());
            taskFile.setFileSize(file.length());
            taskFile.setMd5(MD5.md5(file));
            taskFile.setServicePath("");
            taskFile.insertOrReplace();
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(-1);
        }
    }

    /**
     * Without a relation, the record takes the pre order's own sn, parsed from text, and the state
     * `UPLOAD_STATE_TO_SERVICE`. With a relation, it takes the relation's normal sn and
     * `UPLOAD_STATE_UNLOAD`. A non-numeric sn throws `NumberFormatException` to the caller.
     */
    private TaskFile generateDownTaskFile(PreOrderDownloadInfo.PreOrderFileInfo fileInfo, Pre2normalRelation pre2normalRelation) {
        TaskFile taskFile = new TaskFile();

        taskFile.setGid(carOrder.getGid());
        taskFile.setName(fileInfo.getName());
        taskFile.setNeed(fileInfo.isNeed() ? 1 : 0);
        taskFile.setServicePath(fileInfo.getUrl());
        taskFile.setType(fileInfo.getType());
        taskFile.setVideoTime(0);

        if (pre2normalRelation == null) {
            taskFile.setState(TaskFile.State.UPLOAD_STATE_TO_SERVICE);
            taskFile.setSn(Integer.valueOf(fileInfo.getSn()));
        } else {
            taskFile.setState(TaskFile.State.UPLOAD_STATE_UNLOAD);
            taskFile.setSn(pre2normalRelation.getNormalSn());
        }

        // The path is built from gid, type and sn, so it has to follow the sn choice above.
        taskFile.setFilePath(FileConfig.getFilePath(taskFile.getGid(), taskFile.getType(), taskFile.getSn()));
        try {
            // Missing or non-numeric coordinates fall back to 0 rather than failing the file.
            taskFile.setLongitude(Double.parseDouble(fileInfo.getLongitude()));
        } catch (NumberFormatException | NullPointerException e) {
            taskFile.setLongitude((double) 0);
        }
        try {
            taskFile.setLatitude(Double.parseDouble(fileInfo.getLatitude()));
        } catch (NumberFormatException | NullPointerException e) {
            taskFile.setLatitude((double) 0);
        }
        try {
            // The time must match the pattern year-month-day hour:minute:second in the default
            // locale; otherwise the shot time becomes the current time.
            taskFile.setShottime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(fileInfo.getTime()).getTime());
        } catch (ParseException e) {
            taskFile.setShottime(System.currentTimeMillis());
        }
        return taskFile;
    }

    /**
     * Indexes the server files by numeric sn and skips entries whose sn doesn't parse, then
     * collects the sns already stored locally for this gid. With shooting, each relation picks the
     * server file with its pre sn and is skipped if its normal sn is already local or no server
     * file matches. For example, relation pre sn 3 and normal sn 7 is skipped when sn 7 exists
     * locally. Otherwise each server file not yet local becomes a record, and files whose sn fails
     * to parse are dropped.
     */
    private List<TaskFile> getTaskFileList() {
        List<PreOrderDownloadInfo.PreOrderFileInfo> orderFileList = preInfo.getOrderFileList();
        Map<Integer, PreOrderDownloadInfo.PreOrderFileInfo> preSnFileMap = new HashMap<>();
        if (orderFileList != null) {
            for (PreOrderDownloadInfo.PreOrderFileInfo file : orderFileList) {
                try {
                    preSnFileMap.put(Integer.valueOf(file.getSn()), file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        List<TaskFile> nativeFiles = TaskFile.getEntitys(carOrder.getGid());
        Set<String> set = new HashSet<>();
        if (nativeFiles != null) {
            for (TaskFile nativeFile : nativeFiles) {
                set.add(String.valueOf(nativeFile.getSn()));
            }
        }
        List<TaskFile> taskFiles = new ArrayList<>();
        if (needShot()) {
            if (preInfo.getNormalFiles() != null) {
                for (Pre2normalRelation relation : preInfo.getNormalFiles()) {
                    PreOrderDownloadInfo.PreOrderFileInfo file = preSnFileMap.get(relation.getPreSn());
                    if (set.contains(String.valueOf(relation.getNormalSn())) || file == null) {
                        continue;
                    }
                    taskFiles.add(generateDownTaskFile(file, relation));
                }
            }
        } else if (orderFileList != null) {
            for (PreOrderDownloadInfo.PreOrderFileInfo file : orderFileList) {
                if (set.contains(file.getSn())) {
                    continue;
                }
                try {
                    taskFiles.add(generateDownTaskFile(file, null));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return taskFiles;
    }

    /**
     * A fresh random gid means no local files exist yet, so `getTaskFileList` later selects all
     * eligible server files.
     */
    private void createOrder() {
        carOrder = new CarOrder();
        carOrder.setGid(UUIDUtils.uuid());
        updataOrder();
        carOrder.insertOrReplace();
    }

    /**
     * `updataOrder` changes the in-memory order before the copy. If copying fails, the new
     * directory is deleted and nothing is saved, so the stored order keeps its old gid and files.
     */
    private void switchOrder() {
        String newGid = UUIDUtils.uuid();
        updataOrder();
        if (!batchCopyTaskFile(carOrder.getGid(), newGid)) {
            FileUtils.deleteFile(AppConfig.getCarTradeFileDir(newGid));
            mView.showToast("同步发生异常，请重试", R.mipmap.icon_fail);
            return;
        }
        // The id is cleared so the old row's id is not reused for the order saved under the new
        // gid.
        carOrder.setId(null);
        carOrder.setGid(newGid);
        carOrder.insertOrReplace();
        onComplete();
    }

    /**
     * Builds a pre sn to relation map when shooting, then rewrites each local file for the new
     * gid. With shooting, a file whose sn has a relation takes the normal plan item's name and sn,
     * sn 0 is kept under a fixed name, and all others are dropped. For example, relation pre sn 2
     * to normal sn 5 turns file sn 2 into the plan item for sn 5. The first failed copy returns
     * false before anything is written to the database.
     */
    private boolean batchCopyTaskFile(String oldGid, String newGid) {
        List<TaskFile> files = TaskFile.getEntitys(oldGid);
        Map<Integer, Pre2normalRelation> pre2normalRelation = new HashMap<>();
        if (needShot() && preInfo.getNormalFiles() != null) {
            for (Pre2normalRelation relation : preInfo.getNormalFiles()) {
                pre2normalRelation.put(relation.getPreSn(), relation);
            }
        }
        Iterator<TaskFile> iterator = files.iterator();
        while (iterator.hasNext()) {
            TaskFile file = iterator.next();
            file.set_id(null);
            file.setServicePath("");
            file.setGid(newGid);
            if (needShot()) {
                if (pre2normalRelation.containsKey(file.getSn())) {
                    Pre2normalRelation relation = pre2normalRelation.get(file.getSn());
                    ShotPlanItem item = shotPlanDatabase.getItem(preInfo.getNormalShotplanid(), relation.getNormalSn());
                    setTaskInfo(file, item.getName(), item.getSn());
                } else if(file.getSn().equals(0)){
                    setTaskInfo(file,"行驶证", 0);
                }else{
                    iterator.remove();
                    continue;
                }
            }
            // The target path uses the file's sn after the rewrite above, so the copy lands where
            // the new plan expects it.
            if (!FileUtils.copyFile(file.getFilePath(), FileConfig.getFilePathNotTemp(newGid, file.getType(), file.getSn()))) {
                return false;
            }
            file.setFilePath(FileConfig.getFilePathNotTemp(newGid, file.getType(), file.getSn()));
        }
        // All records are written in one transaction, and only after every copy succeeded.
        TaskFile.insertOrReplaceInTx(files);
        return true;
    }

    /**
     * Marks a carried-over file as not yet uploaded and stamps it with the current time, as if
     * just shot.
     */
    private void setTaskInfo(TaskFile taskFile, String name, int sn){
        taskFile.setName(name);
        taskFile.setSn(sn);
        taskFile.setShottime(System.currentTimeMillis());
        taskFile.setState(TaskFile.State.UPLOAD_STATE_UNLOAD);
    }

    /**
     * With shooting, the order uses the normal shot plan and must not upload yet; otherwise it
     * uses the pre order's plan and counts as fully loaded. `checkNativeConfig` has already
     * confirmed that the plan and loan type looked up here exist for the same ids.
     */
    private void updataOrder() {
        if (needShot()) {
            carOrder.setPlanid(preInfo.getNormalShotplanid());
            carOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_NOTALLOW_UPLOAD);
        } else {
            carOrder.setPlanid(preInfo.getShotPlanId());
            carOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_LOAD_END);
        }
        ShotPlan shotPlansById = shotPlanDatabase.getShotPlansById(AccountManager.getUserId(), carOrder.getPlanid());
        carOrder.setCoverSn(shotPlansById.getCoverSn());
        carOrder.setLoantypeId(preInfo.getLoanTypeId());
        Loantype loanTypeById = loantypeDatabase.getLoanTypeById(AccountManager.getUserId(), carOrder.getLoantypeId());
        carOrder.setMaxregdate(loanTypeById.getMaxregdate());
        carOrder.setMinregdate(loanTypeById.getMinregdate());
        carOrder.setLoanTypeName(loanTypeById.getName());
        carOrder.setIstate(OrderState.ServiceState.CARTRADE_STATE_IN_PRE_TO_NORMAL);
        String tardePrice = preInfo.getTradePrice();
        try {
            // The price is divided by 10000, so "150000" is stored as "15.0"; an unparseable price
            // leaves the previous value in place.
            Double aDouble = Double.parseDouble(tardePrice);
            // the trade price is stored in units of ten thousand
            carOrder.setTradeprice(String.valueOf(aDouble / 10000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        carOrder.setStockplace(preInfo.getStockPlace());
        carOrder.setCreateTime(System.currentTimeMillis());
        carOrder.setEngineNo(preInfo.getEngineNo());
        carOrder.setVin(preInfo.getVin());
        carOrder.setRegisterDate(preInfo.getRegDate());
        carOrder.setOwner(preInfo.getCarOwner());
        carOrder.setOwnerAddress(preInfo.getCarAddr());
        carOrder.setBrandModel(preInfo.getCarFactoryType());
        carOrder.setVehicleType(preInfo.getCarType());
        carOrder.setUseCharacter(preInfo.getUseType());
        carOrder.setIssueDate(preInfo.getCarReleaseDate());
        carOrder.setPlateno(preInfo.getCarLicense());

        carOrder.setCacheState(OrderState.CacheState.CACHE_STATE_CACHE_END);
        carOrder.setDownloadState(OrderState.DownState.YUN_DOWNLOAD_COMPLETE);
        carOrder.setUser_phonecode(preInfo.getUserPhoneCode());
        carOrder.setUser_tel(preInfo.getUserTel());
        carOrder.setUserId(AccountManager.getUserId());
        carOrder.setTradeType(CarOrder.Type.TYPE_ACC);
        carOrder.setShot_remark(preInfo.getShot_remark());
        // The end time adds the account's valid days in milliseconds; 3 days gives 3 * 24 * 60 *
        // 60 * 1000 = 259200000 added to the creation time, and a blank setting adds 0.
        carOrder.setEndTime(carOrder.getCreateTime() + Long.valueOf(StringUtils.isBlank(AccountManager.getAccount().getOrderValidTime()) ? "0" : AccountManager.getAccount().getOrderValidTime()) * 24 * 60 * 60 * 1000L);
        carOrder.setPreTradeId(preInfo.getTradeId());
        // Both trade ids start as the pre order's id; the shooting path may later replace the
        // trade id in `onComplete`.
        carOrder.setTradeId(preInfo.getTradeId());
    }

    // pre order type 2 means the pre order is turned into a normal order that still has to be shot
    private boolean needShot() {
        return preordertype == 2;
    }

    /**
     * Checks the pre plan first, then the loan type, then the normal plan, which is required only
     * when shooting. The first missing one shows its toast; any exception during lookup returns
     * false without a toast.
     */
    private boolean checkNativeConfig(PreOrderDownloadInfo result) {
        try {
            int shotPlanId = result.getShotPlanId();
            ShotPlan shotPlansById = shotPlanDatabase.getShotPlansById(AccountManager.getUserId(), shotPlanId);
            Loantype loanTypeById = loantypeDatabase.getLoanTypeById(AccountManager.getUserId(), result.getLoanTypeId());
            ShotPlan preShotPlansById = shotPlanDatabase.getShotPlansById(AccountManager.getUserId(), result.getNormalShotplanid());
            if (shotPlansById == null) {
                mView.showToast("贷款产品已被禁用，请联系客服开通。", R.mipmap.icon_fail);
            } else if (loanTypeById == null) {
                mView.showToast("转精预评估方案已被禁用，请联系客服开通。", R.mipmap.icon_fail);
            } else if (preShotPlansById == null && needShot()) {
                mView.showToast("转精评估方案已被禁用，请联系客服开通。", R.mipmap.icon_fail);
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * With shooting, the server is asked for a trade id for the gid; a blank reply keeps the pre
     * order's id before the order is marked complete. Otherwise the order is reported as converted
     * and the view is told on success. A failure in either branch ends in `downFail`.
     */
    private void onComplete() {
        if (needShot()) {
            carOrderRepository.getTid(carOrder.getGid(), new EmptyDataCallback<String>() {
                @Override
                public void onSuccess(String tid) {
                    if (!StringUtils.isBlank(tid)) {
                        carOrder.setTradeId(tid);
                    }
                    syncOrderState();
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    downFail();
                }
            });
        } else {
            mRepository.orderPre2Normal(carOrder, new EmptyDataCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (mView != null){
                        mView.transformSuccess();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    downFail();
                }
            });
        }
    }

    /**
     * Resets the shown progress to zero along with the failure display, so a retry starts from an
     * empty bar.
     */
    private void downFail(){
        mView.downloadFail();
        mView.updateProgress(0,0);
    }

    // counts finished (what == 1) and failed downloads and finishes once all files are done
    Handler handler = new Handler() {
        // Runs on the looper of the thread that created the presenter. With 4 files, three 1s and
        // one -1 sum to 4, so the failure branch runs once, on the last report.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                totalPrgress++;
            }else{
                errorCount++;
            }
            if (totalPrgress + errorCount == totalCount) {
                if(errorCount > 0){
                    downFail();
                }else{
                    onComplete();
                }
            }
        }
    };
}
