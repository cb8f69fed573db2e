/*
 * Carries one parsed list of CarOrder items together with the DataCallback to notify and a local
 * count. The chaining setters let it be built in one expression. It holds references only: the
 * list is stored as given, not copied.
 */
package com.calvitia.ecar.entity;

import com.calvitia.ecar.repository.listener.DataCallback;

import java.util.List;

/**
 * 勘验车单或者评估车单列表解析
 */
public class ListHandleInfo {
    private List<CarOrder> list;
    private DataCallback dataCallback;
    /**
     * The local count is a primitive int and reads 0 until set.
     */
    private int localCount;

    public List<CarOrder> getList() {
        return list;
    }

    public ListHandleInfo setList(List<CarOrder> list) {
        this.list = list;
        return this;
    }

    public DataCallback getDataCallback() {
        return dataCallback;
    }

    public ListHandleInfo setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
        return this;
    }

    public int getLocalCount() {
        return localCount;
    }

    public ListHandleInfo setLocalCount(int localCount) {
        this.localCount = localCount;
        return this;
    }
}
