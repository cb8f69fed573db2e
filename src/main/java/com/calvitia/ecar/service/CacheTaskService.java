/*
 * Runs upload tasks one after another: addUploadTask either places a task in the running queue and
 * starts it, or parks it in the waiting queue. Each file passes two stages, a storage upload
 * through AsyncUploadFile and then registration through the cloud order repository, and both
 * stages report back as handler messages 1 to 4 that are counted against the running task's file
 * list. Once every file is counted, the task either finishes (order marked cached, listeners told)
 * or fails (listeners told); it then leaves the running queue and the next waiting task starts. A
 * timer also drops a running task whose files match the failure test in checkTaskFile.
 */
package com.calvitia.ecar.service;

import android.os.Handler;
import android.os.Message;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.UploadFileItem;
import com.calvitia.ecar.entity.UploadTask;
import com.calvitia.ecar.listener.IFileUploadEvent;
import com.calvitia.ecar.listener.UpLoadStateListener;
import com.calvitia.ecar.repository.CloudOrderRespository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.JsonUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class CacheTaskService extends BaseUploadService {

    /**
     * Set in initData on each onCreate; getInstance returns null until the service has been
     * created.
     */
    private static CacheTaskService instance;
    private CloudOrderRespository mRespository;
    /**
     * Drives the periodic check scheduled in initData on its own thread, apart from the main
     * thread that changes the queues.
     */
    private Timer timer = new Timer();
    /**
     * The four counters belong to the single running task and are reset by startUploadTask. The
     * first two count storage results (all results, then failures only); the last two do the same
     * for server registrations.
     */
    private Integer uploadCompleteFileCount = 0;
    private Integer uploadFailFileCount = 0;
    private Integer uploadAddFileCompleteCount = 0;
    private Integer uploadAddFileFailCount = 0;

    public static CacheTaskService getInstance(){
        return instance;
    }

    public AsyncUploadFile asyncUploadFile;

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
    }

    private void initData() {
        instance = this;
        mRespository = Injector.provideRepository(CloudOrderRespository.class);
        // The file uploader reports each file's result back through
        // fileUploadStatusChangeListener, which forwards it to cacheHandler.
        asyncUploadFile = new AsyncUploadFile(this);
        asyncUploadFile.setFileUploadStatusChangeListener(fileUploadStatusChangeListener);
        // The queues are the concurrent maps the parent's onCreate made, because the timer thread
        // below reads the running queue while the main thread changes it.

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs at once and then every 8 seconds. Only the first entry of the running queue
                // is checked, and a task that fails the check is removed without notifying
                // listeners or starting a waiting task.
                if (uploadIngQueue !=  null) {
                    Iterator<Map.Entry<String, UploadTask>> entry = uploadIngQueue.entrySet().iterator();
                    while (entry.hasNext()) {
                        Map.Entry<String, UploadTask> uploadIng = entry.next();
                        boolean isCheck = checkTaskFile(uploadIng.getValue());
                        if (!isCheck) {
                            removeUploadIngTask(uploadIng.getKey());
                        }
                        break;
                    }
                }
            }
        },0,1000*8);
    }

    /**
     * Turns each storage result into handler message 1 (success) or 2 (failure), so all counting
     * happens on the handler's thread; a success also notifies listeners right away.
     */
    private UpLoadStateListener fileUploadStatusChangeListener = new UpLoadStateListener() {
        @Override
        public void onFileStateUploadComplete(String tradeId, String caseGid, UploadFileItem item) {
            cacheHandler.sendEmptyMessage(1);
            uploadFileComplete(tradeId, item);

        }

        @Override
        public void onFileStateUploadFail(String tradeId, String caseGid, UploadFileItem item) {
            cacheHandler.sendEmptyMessage(2);
        }
    };

    /**
     * Built without a looper argument, so it uses the looper of the thread constructing the
     * service, which for a service is the main thread. Messages 1 and 2 count storage results, 3
     * and 4 count registrations, and each stage ends when its total reaches the file count of the
     * first running task.
     */
    Handler cacheHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    uploadCompleteFileCount++;
                    Iterator<Map.Entry<String, UploadTask>> entry = uploadIngQueue.entrySet().iterator();
                    while (entry.hasNext()) {
                        Map.Entry<String, UploadTask> next = entry.next();
                        // Example: with 3 files, two message 1s and one message 2 in any order
                        // bring the total to 3 with one failure, so whichever message arrives last
                        // ends the task as failed. Registration starts only when all 3 are
                        // successes.
                        if(uploadCompleteFileCount == next.getValue().getFiles().size() && uploadFailFileCount == 0 ){
                            // start add file to server
                            startAddFiles();
                        }else if(uploadCompleteFileCount == next.getValue().getFiles().size() && uploadFailFileCount > 0){
                            uploadFileFail();
                        }
                        break;
                    }
                    break;

                case 2:
                    uploadCompleteFileCount++;
                    uploadFailFileCount++;
                    Iterator<Map.Entry<String, UploadTask>> entry2 = uploadIngQueue.entrySet().iterator();
                    while (entry2.hasNext()) {
                        Map.Entry<String, UploadTask> next = entry2.next();
                        System.out.println("uploadCompleteFileCount---------->" + String.valueOf(uploadCompleteFileCount) + " next.getValue().getFiles().size()--->" + next.getValue().getFiles().size());
                        if(uploadCompleteFileCount == next.getValue().getFiles().size() && uploadFailFileCount > 0){
                            uploadFileFail();
                        }
                        break;
                    }
                    break;
                case 3:
                    uploadAddFileCompleteCount++;
                    Iterator<Map.Entry<String, UploadTask>> entry3 = uploadIngQueue.entrySet().iterator();
                    while (entry3.hasNext()) {
                        Map.Entry<String, UploadTask> next = entry3.next();
                        // Registration counts are compared with the same file list, so every file
                        // must answer with 3 or 4 before this stage ends.
                        if(uploadAddFileCompleteCount == next.getValue().getFiles().size()  && uploadAddFileFailCount == 0){
                            uploadAddFilesComplete();
                        }else if(uploadAddFileCompleteCount == next.getValue().getFiles().size() && uploadAddFileFailCount > 0){
                            uploadInterfaceFail();
                        }
                        break;
                    }
                    break;
                case 4:
                    uploadAddFileCompleteCount++;
                    uploadAddFileFailCount++;
                    Iterator<Map.Entry<String, UploadTask>> entry4 = uploadIngQueue.entrySet().iterator();
                    while (entry4.hasNext()) {
                        Map.Entry<String, UploadTask> next = entry4.next();
                        if(uploadAddFileCompleteCount == next.getValue().getFiles().size() && uploadAddFileFailCount > 0){
                            uploadInterfaceFail();
                        }
                        break;
                    }
                    break;
                    }
            }
    };

    @Override
    public void addUploadTask(UploadTask uploadTask) {
        // A null task is ignored. If its trade id is already running, it is neither queued again
        // nor restarted, though its order state is still set below.
        if (uploadTask != null) {
            uploadTask.setFaile(false);
            // With nothing running, a waiting entry for the same trade id takes priority over the
            // passed task; otherwise the passed task starts directly.
            if( uploadIngQueue != null &&  uploadIngQueue.size()  == 0 ){
                // 上传队列为空且等待队列中没有该任务，则直接把新任务加入到上传队列
                if((uploadWaitQueue != null && uploadWaitQueue.size() <= 0) || (uploadWaitQueue != null && ! uploadWaitQueue.containsKey(uploadTask.getTradeId()))){
                    uploadIngQueue.put(uploadTask.getTradeId(),uploadTask);
                    startUploadTask(uploadTask.getTradeId());
                }else if(uploadWaitQueue != null && uploadWaitQueue.size() > 0 && uploadWaitQueue.containsKey(uploadTask.getTradeId())){
                    // The waiting instance, not the newly passed one, is the one that runs.
                    UploadTask waitTask = uploadWaitQueue.get(uploadTask.getTradeId());
                    uploadWaitQueue.remove(waitTask.getTradeId());
                    uploadIngQueue.put(waitTask.getTradeId(),waitTask);
                    startUploadTask(uploadTask.getTradeId());
                }
            }else if( uploadIngQueue != null && uploadIngQueue.size() > 0 && ! uploadIngQueue.containsKey(uploadTask.getTradeId()) ){
                // 上传队列有任务，且不包含新任务，则把新任务加入到等待队列
                if(uploadWaitQueue != null && uploadWaitQueue.containsKey(uploadTask.getTradeId())){
                    UploadTask waitTask = uploadWaitQueue.get(uploadTask.getTradeId());
                    // A waiting task is replaced only by one with more files: a waiting task of 2
                    // files gives way to a new one of 3, but not to another of 2.
                    if(waitTask.getFiles().size() < uploadTask.getFiles().size()){
                        uploadWaitQueue.remove(waitTask.getTradeId());
                        uploadWaitQueue.put(uploadTask.getTradeId(),uploadTask);
                    }
                }else if(uploadWaitQueue != null){
                    uploadWaitQueue.put(uploadTask.getTradeId(),uploadTask);
                }
            }
            // 把工单状态改为缓存中
            setTaskUploadStatus(uploadTask.getTradeId());
        }

    }

    /**
     * 把工单缓存状态设为缓存中
     * @param tradeId
     */
    private void setTaskUploadStatus(String tradeId) {
        // A task that already finished (one with no files) has left the queues and keeps its
        // finished state. Otherwise its order must exist locally.
        UploadTask uploadTask = getTaskFromQueue(tradeId);
        if (uploadTask == null) {
            return;
        }
        CarOrder carOrder = carOrderRepository.getCarOrder(uploadTask.getGid());
        carOrder.setCacheState(OrderState.CacheState.CACHE_STATE_CACHE_ING);
        carOrderRepository.saveCarOrder(carOrder);
    }

    /**
     * Looks in the running queue first, then the waiting queue; returns null when the trade id is
     * in neither.
     */
    private UploadTask getTaskFromQueue(String taskId) {
        UploadTask uploadTask = null;
        if (uploadIngQueue !=  null && uploadIngQueue.containsKey(taskId)) {
            uploadTask = uploadIngQueue.get(taskId);
        }else if (uploadWaitQueue !=  null && uploadWaitQueue.containsKey(taskId)) {
            uploadTask = uploadWaitQueue.get(taskId);
        }
        return uploadTask;
    }

    /**
     * 开始任务上传
     * @param taskId
     */
    private void startUploadTask(String taskId) {
        // The counters are reset before any file starts, because the handler compares them against
        // this task's file list.
        uploadCompleteFileCount = 0;
        uploadFailFileCount = 0;
        uploadAddFileCompleteCount = 0;
        uploadAddFileFailCount = 0;
        UploadTask uploadIngTask = uploadIngQueue.get(taskId);
        if (uploadIngTask.getFiles()!=null && uploadIngTask.getFiles().size() != 0) {
            for (UploadFileItem uploadFileItem: uploadIngTask.getFiles()) {
                // Only files with a non-negative state and a TaskFile are uploaded. The others
                // count as failed, because the handler compares counts against the full file list.
                if (uploadFileItem.getState() >= 0 && uploadFileItem.getTaskFile() != null) {
                    asyncUploadFile.startUpload(uploadFileItem, uploadIngTask.getTradeId());
                } else {
                    cacheHandler.sendEmptyMessage(2);
                }
            }
        }else {
            // A task with no files skips both stages and is finished at once.
            taskSaveFinshToServer(uploadIngTask.getTradeId());
        }
    }


    /**
     * 通知监听者文件上传完成
     * @param taskId
     * @param uploadFileItem
     */
    private void uploadFileComplete(String taskId,UploadFileItem uploadFileItem) {
        Set<IFileUploadEvent> fileUploadEvents = getFileUploadEvents();
        Iterator<IFileUploadEvent> iterator = fileUploadEvents.iterator();
        while(iterator.hasNext()){
            IFileUploadEvent taskUploadEvent = iterator.next();
            // Listeners hear only about files of a task still in the running queue; results
            // arriving after the task has left it are dropped here.
            UploadTask uploadTask = uploadIngQueue.get(taskId);
            if(uploadTask != null){
                taskUploadEvent.onFileUploadComplete(taskId, uploadFileItem);
            }

        }

    }

    /**
     * 通知监听者任务上传失败
     * @param taskId
     * @param errorMsg
     */
    private void uploadFail(String taskId,String errorMsg) {
        Set<IFileUploadEvent> fileUploadEvents = getFileUploadEvents();
        Iterator<IFileUploadEvent> iterator = fileUploadEvents.iterator();
        while(iterator.hasNext()){
            IFileUploadEvent taskUploadEvent = iterator.next();
            // The task is looked up in the running queue, so callers must notify before they
            // remove it.
            UploadTask uploadTask = uploadIngQueue.get(taskId);
            if(uploadTask != null){
                taskUploadEvent.onTaskUploadFail(uploadTask,errorMsg);
            }

        }

    }

    private void uploadInterfaceFail(){
        // Handles a failed registration stage: the first running task is reported with a network
        // error, removed, and the next waiting task started.
        Iterator<Map.Entry<String, UploadTask>> entry = uploadIngQueue.entrySet().iterator();
        while (entry.hasNext()) {
            Map.Entry<String, UploadTask> next = entry.next();
            String tradeId = next.getKey();
            uploadFail(tradeId,"网络异常，请检查网络");
            // 删除上传中的队列
            removeUploadIngTask(tradeId);
            startTaskFromWaitQueue();
            break;
        }

    }

    /**
     * 通知监听者完成多文件上传（如果等待队列中有任务，则开始下一个任务）
     */
    private void uploadAddFilesComplete(){
        // The registration stage finished with no failure, so the first running task is completed.
        Iterator<Map.Entry<String, UploadTask>> entry = uploadIngQueue.entrySet().iterator();
        if (entry !=null && entry.hasNext()) {
            Map.Entry<String, UploadTask> next = entry.next();
            // 工单上传完成
            taskSaveFinshToServer(next.getKey());
        }
    }

    private void uploadFileFail() {

        // Same steps as uploadInterfaceFail, here for a failure in the storage stage.
        Iterator<Map.Entry<String, UploadTask>> entry = uploadIngQueue.entrySet().iterator();
        while (entry.hasNext()) {
            Map.Entry<String, UploadTask> next = entry.next();
            String tradeId = next.getKey();
            uploadFail(tradeId,"网络异常，请检查网络");
            // 删除上传中的队列
            removeUploadIngTask(tradeId);
            startTaskFromWaitQueue();
            break;
        }
    }

    /**
     * Registers every file of the first running task with the server; each call answers later with
     * message 3 or 4.
     */
    private void startAddFiles() {
        Iterator<Map.Entry<String, UploadTask>> iterator = uploadIngQueue.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, UploadTask> next = iterator.next();
            String taskId = next.getKey();
            UploadTask uploadTask = next.getValue();
            List<UploadFileItem> files = uploadTask.getFiles();
            for (UploadFileItem item: files) {
                addFileToServer(taskId, item);
            }
            break;
        }
    }

    /**
     * Moves one waiting task into the running queue and starts it. ConcurrentHashMap iterates in
     * no set order, so the chosen task is not necessarily the oldest. Returns false when the
     * waiting queue is empty.
     */
    private boolean startTaskFromWaitQueue() {
        boolean isStart = false;
        if( uploadWaitQueue != null && uploadIngQueue != null){
                Iterator<Map.Entry<String, UploadTask>> entry = uploadWaitQueue.entrySet().iterator();
                while (entry.hasNext()) {
                    Map.Entry<String, UploadTask> next = entry.next();
                    String key = next.getKey();
                    UploadTask value = next.getValue();
                    uploadIngQueue.put(key, value);
                    uploadWaitQueue.remove(key);
                    startUploadTask(key);
                    isStart = true;
                    break;
                }
            }

        return isStart;
    }

    /**
     * Returns false only when no file has a state below 2 and at least one has state 2 exactly; a
     * null task returns true. States 3, 2, 3 give false; 1, 2 give true; 3, 3 give true.
     */
    private boolean checkTaskFile(UploadTask uploadTask) {
        boolean isCheck = true;
        boolean hasDo = false;
        boolean hasFail = false;
        if (uploadTask != null) {
            List<UploadFileItem> files = uploadTask.getFiles();
            Iterator<UploadFileItem> iterator = files.iterator();
            while (iterator.hasNext()) {
                UploadFileItem next = iterator.next();
                if (next.getState() < 2) {
                    hasDo = true;
                }
                if ( next.getState() == 2) {
                    hasFail = true;
                }
            }

            if (hasFail && !hasDo) {
                isCheck = false;
            }
        }

        return isCheck;
    }


    /**
     * Acts only when uploadStatus is true and only while the task is still in the running queue,
     * so it must run before the task is removed.
     */
    private void triggerTaskUploadEvent(boolean uploadStatus,String taskId,UploadFileItem uploadFileItem){
        Set<IFileUploadEvent> fileUploadEvents = getFileUploadEvents();
        Iterator<IFileUploadEvent> iterator = fileUploadEvents.iterator();
        while(iterator.hasNext()){
            IFileUploadEvent taskUploadEvent = iterator.next();
            if(uploadStatus){
                UploadTask uploadTask = uploadIngQueue.get(taskId);
                if(uploadTask != null){
                    taskUploadEvent.onTaskUploadDone(uploadTask);
                }
            }
        }
    }

    private void removeUploadIngTask(String taskId) {
        uploadIngQueue.remove(taskId);
    }

    @Override
    public UploadTask getUploadTask(String tradeId) {
        return getTaskFromQueue(tradeId);
    }

    /**
     * Synchronized on the service, so the path building and saving for one file finish before the
     * next call begins; the server's answer arrives later through the callback.
     */
    private synchronized void addFileToServer(String tradeId, final UploadFileItem uploadFileItem) {
        final TaskFile taskFile = uploadFileItem.getTaskFile();
        // The stored path is built from the trade id and the file's gid, type and sn, and is saved
        // on the TaskFile before the server call.
        String servicePath = FileConfig.getAliyunFileAssessUrl(FileConfig.getFileUploadFileName(tradeId, taskFile.getGid(), taskFile.getType(), taskFile.getSn()));
        taskFile.setServicePath(servicePath);
        carOrderRepository.saveTaskFile(taskFile);
        UploadTask uploadTask = getUploadTask(tradeId);
        mRespository.addFileToYun(tradeId, taskFile, new DataCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                JsonUtils.getJSONObjectKeyVal(data, "fileid");
                // With state 3 on the item, checkTaskFile counts it as neither below 2 nor failed.
                uploadFileItem.setState(3);
                taskFile.setState(TaskFile.State.UPLOAD_STATE_TOYUN_STORE);
                carOrderRepository.saveTaskFile(taskFile);
                cacheHandler.sendEmptyMessage(3);
            }

            @Override
            public void onError(Throwable err) {
                // State 2 is the value checkTaskFile counts as failed, so the timer may later drop
                // this task if no file is below 2.
                uploadFileItem.setState(2);
                taskFile.setState(TaskFile.State.UPLOAD_STATE_UNLOAD);
                cacheHandler.sendEmptyMessage(4);
            }

        });
    }

    private void taskSaveFinshToServer(String taskId){
        // Expects taskId to be in the running queue. If the order is not found locally, the task
        // stays running and no waiting task starts.
        final UploadTask uploadTask = uploadIngQueue.get(taskId);
        CarOrder carOrder = carOrderRepository.getCarOrder(uploadTask.getGid());
        if(carOrder != null){
            carOrder.setCacheState(OrderState.CacheState.CACHE_STATE_CACHE_END);
            carOrder.setIstate(OrderState.ServiceState.CARTRADE_STATE_CACHE_EDN);
            carOrderRepository.saveCarOrder(carOrder);
            // Listeners are notified before the task is removed, because triggerTaskUploadEvent
            // looks the task up in the running queue.
            uploadTask.setHasUploadDone(true);
            triggerTaskUploadEvent(true, taskId, null);
            removeUploadIngTask(taskId);
            startTaskFromWaitQueue();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener given to the file uploader in initData before the reference is
        // dropped.
        if (asyncUploadFile !=null) {
            asyncUploadFile.setFileUploadStatusChangeListener(null);
        }
        asyncUploadFile = null;
    }
}
