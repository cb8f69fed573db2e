/*
 * Groups the file items of one download task under its gid and tradeId; files starts empty and has
 * no setter, so getFiles never returns null and callers add to the list directly.
 */
package com.calvitia.ecar.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧下载服务中的一个订单下载任务: 订单 gid / tradeId 及其文件。
 */
public class DownLoadTask {
    private String gid;
    private String tradeId;
    private List<DownLoadFileItem> files = new ArrayList<>();

    public String getGid() {
        return gid;
    }

    public String getTradeId() {
        return tradeId;
    }

    public List<DownLoadFileItem> getFiles() {
        return files;
    }

    /**
     * 取消所有正在进行的文件下载
     */
    public void cancel() {
        for (DownLoadFileItem item : files) {
            item.cancel();
        }
    }
}
