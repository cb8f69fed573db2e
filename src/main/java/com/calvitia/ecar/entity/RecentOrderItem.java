/*
 * Extends OrderDetail with an order state code, reject times and a CarOrder, so one Gson read
 * fills both the inherited fields and these.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.SerializedName;

public class RecentOrderItem extends OrderDetail {

    /**
     * Gson rejects a class whose hierarchy declares the same JSON name twice, so keys added here
     * must differ from OrderDetail's.
     */
    @SerializedName("istate")
    private int mOrderState;

    @SerializedName("reject_time")
    private String mRejectTime;

    @SerializedName("reject_endtime")
    private String mRejectEndTime;

    /**
     * No annotation, so with default naming Gson reads only a key spelled mCarOrder; otherwise it
     * is set through setCarOrder.
     */
    private CarOrder mCarOrder;

    public int getOrderState() {
        return mOrderState;
    }

    public void setOrderState(int orderState) {
        this.mOrderState = orderState;
    }

    public String getRejectEndTime() {
        return mRejectEndTime;
    }

    public void setRejectEndTime(String rejectEndTime) {
        this.mRejectEndTime = rejectEndTime;
    }

    public String getRejectTime() {
        return mRejectTime;
    }

    public void setRejectTime(String rejectTime) {
        this.mRejectTime = rejectTime;
    }

    public CarOrder getCarOrder() {
        return mCarOrder;
    }

    public void setCarOrder(CarOrder carOrder) {
        this.mCarOrder = carOrder;
    }
}
