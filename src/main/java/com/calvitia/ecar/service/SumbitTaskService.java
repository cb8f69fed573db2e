/*
 * Uploads each task's files to the server one task at a time, then reports the task's file list
 * back to the server. addUploadTask places a task in the running map when that map is empty and
 * otherwise parks it in the waiting map. startUploadTask hands each file to AsyncUploadFile, whose
 * listener posts complete or fail messages to sumbithHandler. The handler counts finished files
 * against the running task's file count; when all have ended it either sends the JSON file list
 * (normal, reject or relevance call) or fails the task. Listeners are told the outcome while the
 * task is still in the running map, then it is removed and the first waiting task starts.
 */
package com.calvitia.ecar.service;

import android.os.Handler;
import android.os.Message;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.UploadFileItem;
import com.calvitia.ecar.entity.UploadTask;
import com.calvitia.ecar.exception.ErrorWrapper;
import com.calvitia.ecar.listener.IFileUploadEvent;
import com.calvitia.ecar.listener.UpLoadStateListener;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.app.DateUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SumbitTaskService extends BaseUploadService {
    /**
     * Set in onCreate, so getInstance returns null until the service has been created.
     */
    private static SumbitTaskService instance;
    public AsyncUploadFile asyncUploadFile;
    public Logger logger = Logger.getLogger(SumbitTaskService.class);
    private CarOrderRepository carOrderRepository;
    /**
     * Created in the constructor, scheduled in initData and cancelled in onDestroy.
     */
    private Timer timer;

    public static SumbitTaskService getInstance() {
        return instance;
    }

    public SumbitTaskService() {
        timer = new Timer();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
    }

    private void initData() {
        instance = SumbitTaskService.this;
        carOrderRepository = Injector.provideRepository(CarOrderRepository.class);
        asyncUploadFile = new AsyncUploadFile(this);
        asyncUploadFile.setFileUploadStatusChangeListener(fileUploadStatusChangeListener);
        // Runs at once and then every 8000 ms on the timer's own thread, looking only at the first
        // running entry. A task dropped here is not reported to listeners, and no waiting task is
        // started for it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (uploadIngQueue != null) {
                    for (Iterator iterator = uploadIngQueue.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry<String, UploadTask> entry = (Map.Entry<String, UploadTask>) iterator.next();
                        boolean checkTask = checkTaskFileIsOk(entry.getValue());//文件都已结束且有失败时为false
                        if (!checkTask) {//移除失败的任务
                            removeUploadIngTask(entry.getKey());
                        }
                        break;//只处理正在上传的
                    }
                }
            }
        }, 0, 8000L);
    }

    /**
     * AsyncUploadFile calls these once per file. Both only post a message, so the counting in
     * sumbithHandler happens on the handler's thread, one message at a time.
     */
    UpLoadStateListener fileUploadStatusChangeListener = new UpLoadStateListener() {

        @Override
        public synchronized void onFileStateUploadComplete(final String tradeId, String gid, final UploadFileItem uploadFileItem) {
            sumbithHandler.sendEmptyMessage(UPLOAD_COMPLETE);
            // File-level listeners are told after the message is posted, and only while the task
            // is still in the running map.
            SumbitTaskService.this.uploadFileComplete(tradeId, uploadFileItem);
        }

        @Override
        public void onFileStateUploadFail(String tradeId, String gid, UploadFileItem uploadFileItem) {
            sumbithHandler.sendEmptyMessage(UPLOAD_FAIL);
        }
    };

    /**
     * 添加作业，只添加一个正在上传的，其余加入到等待队列。
     */
    @Override
    public void addUploadTask(UploadTask uploadTask) {
        if (uploadTask == null) {
            return;
        }
        // The order is marked as submitting for every non-null task, even one that is then ignored
        // because it is already running.
        syncCarOrderState(uploadTask);
        if (uploadIngQueue != null && uploadIngQueue.size() == 0) {//第一次加作业
            if (uploadWaitQueue != null && uploadWaitQueue.size() > 0) {
                // The task object already waiting is the one moved and started, not the one passed
                // in, because startUploadTask looks the task up by tradeId in the running map.
                if (uploadWaitQueue.containsKey(uploadTask.getTradeId())) {//当前作业被放到等待队列中了
                    UploadTask task = uploadWaitQueue.get(uploadTask.getTradeId());
                    uploadWaitQueue.remove(task.getTradeId());
                    uploadIngQueue.put(task.getTradeId(), task);
                    startUploadTask(uploadTask.getTradeId());
                } else {
                    uploadIngQueue.put(uploadTask.getTradeId(), uploadTask);
                    startUploadTask(uploadTask.getTradeId());
                }
            } else if (uploadWaitQueue != null) {
                // The waiting map exists but is empty, so the new task runs directly.
                uploadIngQueue.put(uploadTask.getTradeId(), uploadTask);
                startUploadTask(uploadTask.getTradeId());
            }
        } else if (uploadIngQueue != null && uploadIngQueue.size() > 0) {//缓冲后续的任务
            if (!uploadIngQueue.containsKey(uploadTask.getTradeId())) {//当前任务不在作业中，判断是否要加入等待队列
                if (uploadWaitQueue != null) {
                    if (uploadWaitQueue.containsKey(uploadTask.getTradeId())) {//当前的任务已经在等待作业中了
                        UploadTask task = uploadWaitQueue.get(uploadTask.getTradeId());
                        // Example: a waiting task with 3 files meets a new one with 5, so the new
                        // one replaces it; a new one with 3 files leaves the waiting task as it
                        // was.
                        if (task.getFiles().size() < uploadTask.getFiles().size()) {//新的任务的的文件多余缓冲中的，替换缓冲中之前的任务
                            uploadWaitQueue.remove(task.getTradeId());
                            uploadWaitQueue.put(uploadTask.getTradeId(), uploadTask);
                        }
                    } else {
                        uploadWaitQueue.put(uploadTask.getTradeId(), uploadTask);
                    }
                }
            }
        }
    }


    /**
     * Loads the order by the task's gid and saves the submitting state before the task is queued
     * or started.
     */
    private void syncCarOrderState(UploadTask task) {
        CarOrder carOrder = carOrderRepository.getCarOrder(task.getGid());
        carOrder.setIstate(OrderState.ServiceState.CARTRADE_STATE_SUBMIT_ING);
        carOrder.insertOrReplace();
    }

    /**
     * The running map is checked first, so a tradeId found in both maps resolves to the running
     * task. The method returns null when neither map holds it.
     */
    private UploadTask getTaskFromQueue(String tradeId) {
        UploadTask uploadTask = null;
        if (uploadIngQueue != null && uploadIngQueue.containsKey(tradeId)) {
            uploadTask = uploadIngQueue.get(tradeId);
        } else {//去缓冲中找
            if (uploadWaitQueue != null && uploadWaitQueue.containsKey(tradeId)) {
                uploadTask = uploadWaitQueue.get(tradeId);
            }
        }
        return uploadTask;
    }


    /**
     * States below 2 count as unfinished and exactly 2 counts as failed. Example: states [3,2]
     * give false, [1,2] give true because a file is still pending, and a null task or empty list
     * gives true.
     */
    private boolean checkTaskFileIsOk(UploadTask task) {
        boolean retVal = true;
        boolean isHasUnComplete = false;
        boolean isHasFail = false;
        if (task != null) {
            List<UploadFileItem> files = task.getFiles();
            for (UploadFileItem file : files) {
                if (file.getState() < 2) {//有未完成的文件
                    isHasUnComplete = true;
                }
                if (file.getState() == 2) {
                    isHasFail = true;
                }
            }
            if (isHasFail && !isHasUnComplete) {//上传失败
                retVal = false;
            }
        }
        return retVal;
    }


    /**
     * Takes the first entry in the waiting map's iteration order. The break right after removing
     * it keeps the iterator from advancing over the changed map. Returns true only when a task was
     * moved and started.
     */
    private boolean startTaskFromWaitQueue() {
        boolean retval = false;
        if (uploadWaitQueue != null && uploadIngQueue != null) {
            for (Iterator iterator = uploadWaitQueue.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, UploadTask> entry = (Map.Entry<String, UploadTask>) iterator.next();
                String key = entry.getKey();
                UploadTask value = entry.getValue();
                uploadIngQueue.put(key, value);
                uploadWaitQueue.remove(key);
                startUploadTask(key);
                retval = true;
                break;
            }
        }
        return retval;
    }

    /**
     * Callers notify listeners before calling this. callBack, uploadFail and uploadFileComplete
     * find the task through this map and skip it once it is removed.
     */
    private void removeUploadIngTask(String tradeId) {
        uploadIngQueue.remove(tradeId);
    }

    @Override
    public UploadTask getUploadTask(String tradeId) {
        return getTaskFromQueue(tradeId);
    }

    private void startUploadTask(String tradeId) {
        // The counters are shared fields that track only the one running task. Resetting them here
        // keeps a previous task's counts from reaching the new task's file count.
        uploadCompleteFileCount = 0;
        uploadFailFileCount = 0;
        UploadTask uploadTask = uploadIngQueue.get(tradeId);
        if (uploadTask.getFiles() != null && uploadTask.getFiles().size() != 0) {
            for (UploadFileItem uploadFileItem : uploadTask.getFiles()) {
                // Only files with state >= 0 and a TaskFile are started. The handler compares
                // counts against the full file list, so a file that is not started counts as
                // failed and the task still ends.
                if (uploadFileItem.getState() >= 0 && uploadFileItem.getTaskFile() != null) {
                    asyncUploadFile.startUpload(uploadFileItem, uploadTask.getTradeId());
                } else {
                    sumbithHandler.sendEmptyMessage(UPLOAD_FAIL);
                }
            }
        } else {
            // A task with no files is reported done at once, without any submit call, and leaves
            // the running queue so the next waiting task starts.
            uploadComplete(uploadTask);
            removeUploadIngTask(tradeId);
            startTaskFromWaitQueue();
        }
    }


    /**
     * Acts on the first running entry only. A null array means a file failed the server-path check
     * or JSON building, so the task is failed.
     */
    private void submitRejectEnd() {
        for (Iterator iterator = uploadIngQueue.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, UploadTask> entry = (Map.Entry<String, UploadTask>) iterator.next();
            final UploadTask value = entry.getValue();
            final List<UploadFileItem> files = value.getFiles();
            JSONArray jsonArray = getJsonArray(files);
            if (jsonArray == null) {
                uploadFileFail("文件异常，请重试");
            } else {
                informServiceReject(jsonArray, value);
            }
            break;
        }
    }

    private void informServiceReject(JSONArray jsonArray, final UploadTask value) {
        // On success, the time the server returns is saved to the order. Listeners are told before
        // the task leaves the running map, and then the next waiting task starts.
        carOrderRepository.submitReject(value.getTradeId(), jsonArray.toString(), new EmptyDataCallback<Long>() {
            @Override
            public void onSuccess(Long data) {
                saveCarOrder(value.getGid(), data);
                uploadComplete(value);
                removeUploadIngTask(value.getTradeId());
                startTaskFromWaitQueue();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An ErrorWrapper's own message is passed on; any other error becomes the generic
                // network-error message.
                if (e instanceof ErrorWrapper) {
                    uploadFileFail(((ErrorWrapper) e).getErrorMsg());
                } else {
                    uploadFileFail("网络异常，请重试");
                }
            }
        });
    }

    /**
     * Works like submitRejectEnd, but an order with a non-blank preTradeId is linked to that
     * earlier trade through relevancePreAndPrecise instead of the normal submit.
     */
    private void submitEnd() {
        for (Iterator iterator = uploadIngQueue.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, UploadTask> entry = (Map.Entry<String, UploadTask>) iterator.next();
            final UploadTask value = entry.getValue();
            final List<UploadFileItem> files = value.getFiles();
            JSONArray jsonArray = getJsonArray(files);
            if (jsonArray == null) {
                uploadFileFail("文件异常，请重试");
            } else {
                // Looked up by tradeId here, while saveCarOrder loads the order by gid.
                final CarOrder carOrder = carOrderRepository.getCarOrderByTradeId(value.getTradeId());
                if (!StringUtils.isBlank(carOrder.getPreTradeId())) {
                    callServiceRelevance(jsonArray, value, carOrder);
                } else {
                    informServiceNormal(jsonArray, value);
                }
            }
            break;
        }
    }

    private void informServiceNormal(JSONArray jsonArray, final UploadTask value) {
        carOrderRepository.createSubmit(value.getTradeId(), jsonArray.toString(), new EmptyDataCallback<Long>() {
            @Override
            public void onSuccess(Long data) {
                // The order of these steps matters: uploadComplete must run before removal, or
                // callBack no longer finds the task and no listener hears of the result.
                saveCarOrder(value.getGid(), data);
                //上传完成
                uploadComplete(value);
                removeUploadIngTask(value.getTradeId());
                startTaskFromWaitQueue();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ErrorWrapper) {
                    uploadFileFail(((ErrorWrapper) e).getErrorMsg());
                } else {
                    uploadFileFail("网络异常，请重试");
                }
            }
        });
    }

    /**
     * Stops at the first bad file and returns null; an empty list yields an empty array. Files
     * checked before the bad one have already had their TaskFile marked complete and saved by
     * checkTaskFileToAliyun.
     */
    private JSONArray getJsonArray(List<UploadFileItem> files) {
        JSONArray jsonArray = new JSONArray();
        for (UploadFileItem uploadFileItem : files) {
            boolean checkVal = checkTaskFileLegal(uploadFileItem);
            if (checkVal == false) {
                jsonArray = null;
                break;
            }
            boolean addJsonResult = addJson(jsonArray, uploadFileItem);
            if (addJsonResult == false) {
                uploadFileFail("文件异常，请重试");
                jsonArray = null;
                break;
            }
        }
        return jsonArray;
    }

    private void saveCarOrder(String gid, Long submitTime) {
        //更改订单
        CarOrder carOrder = carOrderRepository.getCarOrder(gid);
        carOrder.setDownloadState(OrderState.DownState.YUN_DOWNLOAD_COMPLETE);
        carOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_LOAD_END);
        carOrder.setIstate(OrderState.ServiceState.CARTRADE_STATE_SUBMIT_END);
        // Example: a server value of 1500 is stored as 1500000.
        carOrder.setSubmitTime(submitTime * 1000L);//秒转为毫秒
        carOrderRepository.saveCarOrder(carOrder);
    }

    /**
     * Each entry describes one uploaded file: its server path, sequence number, type, name as tag,
     * shot time in the default date format, need flag and coordinates. Returns false when
     * JSONObject.put throws, and in that case nothing is added to the array.
     */
    private boolean addJson(JSONArray jsonArray, UploadFileItem uploadFileItem) {
        boolean retVal = false;
        TaskFile taskFile = uploadFileItem.getTaskFile();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", taskFile.getServicePath());
            jsonObject.put("seq", taskFile.getSn());
            jsonObject.put("type", taskFile.getType());
            jsonObject.put("tag", taskFile.getName());
            jsonObject.put("shottime", DateUtils.long2String(taskFile.getShottime(), DateUtils.DEFAULT_DATE_FORMAT));
            jsonObject.put("need", taskFile.getNeed());
            jsonObject.put("longitude", taskFile.getLongitude());
            jsonObject.put("latitude", taskFile.getLatitude());
            jsonArray.put(jsonObject);
            retVal = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retVal;
    }

    private boolean checkTaskFileLegal(UploadFileItem uploadFileItem) {
        boolean retVal = true;
        boolean checkRetVal = checkTaskFileToAliyun(uploadFileItem);
        if (checkRetVal == false) {
            uploadFileItem.setState(2);
            retVal = false;
        }
        return retVal;
    }

    /**
     * Counts every finished file, whether it succeeded or failed, so it reaches the file count
     * when the last file ends. uploadFailFileCount counts the failures among them.
     */
    private Integer uploadCompleteFileCount = 0;

    private Integer uploadFailFileCount = 0;

    /**
     * Acts on the first running entry only. Listeners get the message before the task is removed,
     * and then the next waiting task starts. With an empty running map it does nothing.
     */
    private void uploadFileFail(String errorMessage) {
        for (Iterator iterator = uploadIngQueue.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, UploadTask> entry = (Map.Entry<String, UploadTask>) iterator.next();
            String tradeId = entry.getKey();
            uploadFail(tradeId, errorMessage);
            removeUploadIngTask(tradeId);
            //下一个
            startTaskFromWaitQueue();
            break;
        }
    }

    private void uploadFileComplete(String tradeId, UploadFileItem uploadFileItem) {
        Iterator<IFileUploadEvent> iterator = getFileUploadEvents().iterator();
        while (iterator.hasNext()) {
            IFileUploadEvent fileEvent = iterator.next();
            UploadTask task = uploadIngQueue.get(tradeId);
            if (task != null) {
                fileEvent.onFileUploadComplete(tradeId, uploadFileItem);
            }
        }
    }

    /**
     * Message codes that sumbithHandler switches on.
     */
    final static int UPLOAD_COMPLETE = 1;
    final static int UPLOAD_FAIL = 2;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the service, so
     * all counting runs on that thread.
     */
    Handler sumbithHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_COMPLETE:
                    uploadCompleteFileCount++;
                    for (Iterator iterator = uploadIngQueue.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry<String, UploadTask> entry = (Map.Entry<String, UploadTask>) iterator.next();
                        // Example: 3 files all succeed, giving counts 3 and 0, so the task is
                        // submitted. If they end as complete, fail, complete, the third message
                        // gives 3 and 1, so the task fails.
                        if (uploadCompleteFileCount == entry.getValue().getFiles().size() && uploadFailFileCount == 0) {//全部完成没有失败
                            if (entry.getValue().isReject()) {
                                //驳回整个作业完成
                                submitRejectEnd();
                            } else {
                                //提交整个作业完成
                                submitEnd();
                            }
                        } else if (uploadCompleteFileCount == entry.getValue().getFiles().size() && uploadFailFileCount > 0) {//完成中有失败
                            uploadFileFail("网络异常，请重试");
                        }
                        break;
                    }
                    break;
                // A fail message also raises the finished count, so a last file that fails still
                // triggers the end check.
                case UPLOAD_FAIL:
                    uploadCompleteFileCount++;
                    uploadFailFileCount++;
                    for (Iterator iterator = uploadIngQueue.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry<String, UploadTask> entry = (Map.Entry<String, UploadTask>) iterator.next();
                        if (uploadCompleteFileCount == entry.getValue().getFiles().size() && uploadFailFileCount > 0) {//完成中有失败
                            uploadFileFail("网络异常，请重试");
                        }
                        break;
                    }
                    break;
            }
        }
    };

    private void uploadComplete(UploadTask task) {
        callBack(task.getTradeId());
    }

    private void callServiceRelevance(JSONArray jsonArray, final UploadTask task, CarOrder carOrder) {
        //调用服务关联
        carOrderRepository.relevancePreAndPrecise(jsonArray, carOrder.getPreTradeId(), carOrder.getTradeId(), new EmptyDataCallback<Long>() {
            @Override
            public void onSuccess(Long data) {
                saveCarOrder(task.getGid(), data);
                uploadComplete(task);
                removeUploadIngTask(task.getTradeId());
                startTaskFromWaitQueue();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ErrorWrapper) {
                    uploadFileFail(((ErrorWrapper) e).getErrorMsg());
                } else {
                    uploadFileFail("网络异常，请重试");
                }
            }
        });
    }

    /**
     * Each registered listener gets the task only while it is still in the running map.
     */
    private void callBack(String tradeId) {
        Iterator<IFileUploadEvent> iterator = getFileUploadEvents().iterator();
        while (iterator.hasNext()) {
            IFileUploadEvent fileEvent = iterator.next();
            UploadTask task = uploadIngQueue.get(tradeId);
            if (task != null) {
                fileEvent.onTaskUploadDone(task);
            }
        }
    }

    private void uploadFail(String tradeId, String errMessage) {
        Iterator<IFileUploadEvent> iterator = getFileUploadEvents().iterator();
        while (iterator.hasNext()) {
            IFileUploadEvent fileEvent = iterator.next();
            UploadTask task = uploadIngQueue.get(tradeId);
            if (task != null) {
                fileEvent.onTaskUploadFail(task, errMessage);
            }
        }
    }

    /**
     * A file with a blank server path fails only when its sequence number is not 0. Otherwise its
     * TaskFile is marked complete and saved at once. Example: sn 0 with a blank path passes, while
     * sn 4 with a blank path sets state 2.
     */
    private boolean checkTaskFileToAliyun(UploadFileItem fileItem) {
        boolean retVal = true;
        TaskFile taskFile = fileItem.getTaskFile();
        if (StringUtils.isBlank(taskFile.getServicePath()) && taskFile.getSn().intValue() != 0) {
            fileItem.setState(2);
            retVal = false;
        } else {
            taskFile.setState(TaskFile.State.UPLOAD_STATE_COMPLETE);
            fileItem.getTaskFile().insertOrReplace();
        }
        return retVal;
    }

    private void clearQueue(Map<String, UploadTask> queue) {
        if (queue != null) {
            queue.clear();
        }
    }

    /**
     * Empties both maps and stops the periodic check on the running task.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearQueue(uploadIngQueue);
        clearQueue(uploadWaitQueue);
        if (timer != null) {//定时器关闭
            timer.cancel();
        }
    }
}
