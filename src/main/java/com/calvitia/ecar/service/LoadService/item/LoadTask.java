package com.calvitia.ecar.service.LoadService.item;

import java.util.ArrayList;
import java.util.List;

/**
 * One order's batch of transfers for LoadService: the order's gid and tradeId and its file items.
 */
public class LoadTask<T extends LoadFileItem> {

    private String gid;

    private String tradeId;

    private List<T> fileItems = new ArrayList<>();

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public List<T> getFileItems() {
        return fileItems;
    }

    public void setFileItems(List<T> fileItems) {
        this.fileItems = fileItems;
    }
}
