/*
 * Keeps download tasks keyed by gid, hands each task's files to AsyncDownLoad, and tallies
 * per-file results until every file of a task is accounted for. AsyncDownLoad reports each file
 * through the listener, which posts a message to the handler. handleMessage updates the task's
 * counters in taskCounts. Once the finished count equals the file count, it removes the task and
 * tells every IFileDownLoadEvent that the task was done or failed. onCreate must run before
 * addTaskToDownLoad, since it creates asyncDownLoad and publishes the instance.
 */
package com.calvitia.ecar.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.DownLoadFileItem;
import com.calvitia.ecar.entity.DownLoadTask;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.listener.DownLoadStateListener;
import com.calvitia.ecar.listener.IFileDownLoadEvent;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.utils.MD5;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.view.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description 下载任务服务
 */
public class DownLoadService extends BaseDownLoadService {

    /**
     * Set in onCreate, so getInstance returns null until the system has created the service.
     */
    private static DownLoadService instance;
    private AsyncDownLoad asyncDownLoad;
    private Context mContext;
    /**
     * Finished and failed file counts of each running task, by gid.
     */
    private final Map<String, long[]> taskCounts = new ConcurrentHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = this;
        asyncDownLoad = new AsyncDownLoad(this);
        asyncDownLoad.setListener(listener);
    }


    public static DownLoadService getInstance() {
        return instance;
    }


    /**
     * Turns per-file callbacks into handler messages, what 1 for success and 2 for failure, with
     * the file as obj, so all counting happens in handleMessage one message at a time; progress
     * callbacks are ignored.
     */
    private DownLoadStateListener listener = new DownLoadStateListener() {
        @Override
        public void onFileStateDownLoadIng(String tid, DownLoadFileItem file, int progress) {

        }

        @Override
        public void onFileStateDownLoadComplete(String tid, DownLoadFileItem file) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = file;
            handler.sendMessage(msg);
        }

        @Override
        public void onFileStateDownLoadFail(String tid, DownLoadFileItem file, String error) {
            // The error toast is shown once per failed file, before the failure is counted.
            showToast(error);
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = file;
            handler.sendMessage(msg);
        }
    };

    /**
     * A gid already in downLoadTasks is ignored, so adding the same task twice does not queue its
     * files again; a blank gid only shows an error toast and nothing is registered.
     */
    public void addTaskToDownLoad(DownLoadTask downLoadTask) {
        if (!downLoadTasks.containsKey(downLoadTask.getGid())) {
            if (StringUtils.isBlank(downLoadTask.getGid())) {
                ToastUtils.showShort(AppManager.currentActivity(), "下载订单异常，缺少:Tid", R.mipmap.icon_fail);
            } else {
                downLoadTasks.put(downLoadTask.getGid(), downLoadTask);
                startDownLoad(downLoadTask);
            }
        }
    }

    private void startDownLoad(DownLoadTask downLoadTask) {
        // This task's counters start from zero before any file is queued.
        taskCounts.put(downLoadTask.getGid(), new long[2]);
        List<DownLoadFileItem> downloadFiles = downLoadTask.getFiles();
        for (DownLoadFileItem item : downloadFiles) {
            asyncDownLoad.startDownLoad(item, downLoadTask.getTradeId());
        }
    }

    /**
     * Removing the task and its counters first means any later message for this gid fails the null
     * check in handleMessage and is dropped.
     */
    private void downLoadError(DownLoadTask task) {
        downLoadTasks.remove(task.getGid());
        taskCounts.remove(task.getGid());
        for (IFileDownLoadEvent event : getFileDownLoadEvents()) {
            IFileDownLoadEvent taskUploadEvent = event;
            taskUploadEvent.onTaskDownLoadFail(task);
        }
    }

    /*
    * 全部下载成功
    * */
    private void downLoadCompleteAll(DownLoadTask task) {
        downLoadTasks.remove(task.getGid());
        taskCounts.remove(task.getGid());
        for (IFileDownLoadEvent event : getFileDownLoadEvents()) {
            IFileDownLoadEvent taskUploadEvent = event;
            taskUploadEvent.onTaskDownLoadDone(task);
        }
    }

    /*
    * 下载某个文件成功
    * */
    private void downLoadCompleteOne(DownLoadFileItem item) {
        saveFileToDb(item);
        for (IFileDownLoadEvent event : getFileDownLoadEvents()) {
            IFileDownLoadEvent taskUploadEvent = event;
            taskUploadEvent.onFileDownLoadComplete(item);
        }
    }

    /*
    * 更新下载文件的信息
    * */
    private boolean saveFileToDb(DownLoadFileItem item) {
        TaskFile taskFile = item.getTaskFile();
        try {
            File file = new File(taskFile.getFilePath());
            taskFile.setFileSize(file.length());
            taskFile.setMd5(MD5.md5(file));
            taskFile.insertOrReplace();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showToast(final String msg) {
        AppManager.currentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(AppManager.currentActivity(), msg, R.mipmap.icon_fail);
            }
        });
    }

    /**
     * 在主线程中统计各文件的下载结果，<br>
     * 全部文件结束后通知任务下载完成或失败<br>
     *
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownLoadFileItem newFile = (DownLoadFileItem) msg.obj;
            // Messages whose gid has no task or counters, such as those arriving after the task
            // ended, are ignored.
            DownLoadTask downLoadTask = downLoadTasks.get(newFile.getGid());
            long[] counts = taskCounts.get(newFile.getGid());
            if (downLoadTask != null && counts != null) {
                List<DownLoadFileItem> files = downLoadTask.getFiles();
                switch (msg.what) {
                    case 1: //下载成功的情况下
                        // counts[0] tallies every finished file, success or failure, and counts[1]
                        // only failures. For a three-file task whose first file fails, the counts
                        // go [1,1], then [2,1], then [3,1]. At that point 3 equals the list size
                        // and counts[1] is 1, so the task is reported failed, though the two good
                        // files were still saved and announced.
                        counts[0]++;
                        downLoadCompleteOne(newFile);
                        // With a null file list the counts never match, so the task stays
                        // registered.
                        if (files != null && files.size() == counts[0]) {
                            if (counts[1] == 0) {
                                downLoadCompleteAll(downLoadTask);
                            } else {
                                downLoadError(downLoadTask);
                            }
                        }
                        break;
                    case 2:  //下载失败的情况下
                        counts[0]++;
                        counts[1]++;
                        if (files != null && files.size() == counts[0]) {
                            downLoadError(downLoadTask);
                        }
                        break;
                }
            }
        }
    };

}
