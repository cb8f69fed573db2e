/*
 * Callbacks for listeners of the download service: one finished file, or a whole task ending in
 * success or failure.
 */
package com.calvitia.ecar.listener;

import com.calvitia.ecar.entity.DownLoadFileItem;
import com.calvitia.ecar.entity.DownLoadTask;

/**
 * 下载服务向监听者通知文件/任务的下载结果。
 */
public interface IFileDownLoadEvent {

    void onFileDownLoadComplete(DownLoadFileItem item);

    void onTaskDownLoadDone(DownLoadTask task);

    void onTaskDownLoadFail(DownLoadTask task);
}
