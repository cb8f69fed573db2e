/*
 * Per-file upload outcome callbacks, each carrying the trade id, the gid and the file item.
 */
package com.calvitia.ecar.listener;

import com.calvitia.ecar.entity.UploadFileItem;

/**
 * 单个文件上传结果回调（AsyncUploadFile → 上传服务）。
 */
public interface UpLoadStateListener {

    void onFileStateUploadComplete(String tradeId, String gid, UploadFileItem uploadFileItem);

    void onFileStateUploadFail(String tradeId, String gid, UploadFileItem uploadFileItem);
}
