/*
 * Per-file download callbacks keyed by tid: progress while fetching, then either completion or
 * failure with an error text.
 */
package com.calvitia.ecar.listener;

import com.calvitia.ecar.entity.DownLoadFileItem;

/**
 * 单个文件下载状态回调（AsyncDownLoad → DownLoadService）。
 */
public interface DownLoadStateListener {

    void onFileStateDownLoadIng(String tid, DownLoadFileItem file, int progress);

    void onFileStateDownLoadComplete(String tid, DownLoadFileItem file);

    void onFileStateDownLoadFail(String tid, DownLoadFileItem file, String error);
}
