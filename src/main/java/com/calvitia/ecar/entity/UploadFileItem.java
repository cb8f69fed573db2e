/*
 * One file of an upload task. The uploader updates state, progress and failCount, and httpHandler
 * holds the running OSSAsyncTask so UploadTask.cancel can stop it. All three counters are
 * primitive ints, so a new item starts at state 0, progress 0 and failCount 0, with httpHandler
 * null.
 */
package com.calvitia.ecar.entity;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

/**
 * 旧上传服务(SumbitTaskService / CacheTaskService)中的一个上传文件。
 * state: 0 待上传, 1 上传中, 2 失败, 3 完成; progress 0-100; failCount 自动重试次数。
 */
public class UploadFileItem {
    private TaskFile taskFile;
    private String title;
    private int state;
    private int progress;
    /**
     * Nothing here limits this count; any retry limit is up to the code that reads it.
     */
    private int failCount;
    private OSSAsyncTask httpHandler;

    public TaskFile getTaskFile() {
        return taskFile;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public OSSAsyncTask getHttpHandler() {
        return httpHandler;
    }

    public void setHttpHandler(OSSAsyncTask httpHandler) {
        this.httpHandler = httpHandler;
    }
}
