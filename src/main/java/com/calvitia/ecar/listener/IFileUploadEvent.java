/*
 * Upload service callbacks: one file of a trade uploaded, or a whole task either done or failed
 * with a message.
 */
package com.calvitia.ecar.listener;

import com.calvitia.ecar.entity.UploadFileItem;
import com.calvitia.ecar.entity.UploadTask;

/**
 * 上传服务向监听者通知文件/任务的上传进度。
 */
public interface IFileUploadEvent {

    void onFileUploadComplete(String tradeId, UploadFileItem uploadFileItem);

    void onTaskUploadDone(UploadTask task);

    void onTaskUploadFail(UploadTask task, String errorMsg);
}
