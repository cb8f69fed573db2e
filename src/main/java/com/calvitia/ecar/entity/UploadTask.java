/*
 * Groups one trade's upload file items with its gid, token and reject flag. files starts empty and
 * has no setter, so getFiles never returns null and returns the live list; faile and hasUploadDone
 * have setters only.
 */
package com.calvitia.ecar.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧上传服务中的一个订单上传任务: 订单 gid / tradeId, 提交用 token, 是否驳回补传 reject, 及其文件。
 */
public class UploadTask {
    private String gid;
    private String tradeId;
    private String token;
    private boolean reject;
    private boolean faile;
    private boolean hasUploadDone;
    private List<UploadFileItem> files = new ArrayList<>();

    public String getGid() {
        return gid;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getToken() {
        return token;
    }

    public boolean isReject() {
        return reject;
    }

    public void setFaile(boolean faile) {
        this.faile = faile;
    }

    public void setHasUploadDone(boolean hasUploadDone) {
        this.hasUploadDone = hasUploadDone;
    }

    public List<UploadFileItem> getFiles() {
        return files;
    }

    /**
     * 取消所有正在进行的文件上传
     */
    public void cancel() {
        // Items whose handler is null are skipped, and cancelling leaves state, progress and
        // failCount unchanged.
        for (UploadFileItem item : files) {
            if (item.getHttpHandler() != null) {
                item.getHttpHandler().cancel();
            }
        }
    }
}
