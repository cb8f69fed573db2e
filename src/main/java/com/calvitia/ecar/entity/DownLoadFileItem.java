/*
 * One file of a download task, holding its ids, title, state and progress plus the running
 * download object. cancel stops that object by checking its runtime type.
 */
package com.calvitia.ecar.entity;

import android.os.AsyncTask;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

/**
 * 旧下载服务(DownLoadService)中的一个下载文件; state 取值见 OrderState.DownState。
 * downObject 为正在执行的下载 (AsyncTask 或 OSSAsyncTask), 用于取消。
 */
public class DownLoadFileItem {
    private String gid;
    private TaskFile taskFile;
    private String title;
    /**
     * Integer rather than int, so state is null until it is first set.
     */
    private Integer state;
    private int progress;
    /**
     * Typed as Object because it holds either an AsyncTask or an OSSAsyncTask, and cancel checks
     * which.
     */
    private Object downObject;

    public String getGid() {
        return gid;
    }

    public TaskFile getTaskFile() {
        return taskFile;
    }

    public String getTitle() {
        return title;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDownObject(Object downObject) {
        this.downObject = downObject;
    }

    public void cancel() {
        // cancel(true) may interrupt the AsyncTask's worker thread; any other value, including
        // null before setDownObject, is ignored, so cancel is harmless to call early.
        if (downObject instanceof AsyncTask) {
            ((AsyncTask) downObject).cancel(true);
        } else if (downObject instanceof OSSAsyncTask) {
            ((OSSAsyncTask) downObject).cancel();
        }
    }
}
