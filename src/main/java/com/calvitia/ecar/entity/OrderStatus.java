/*
 * Holds one order's status as Gson reads it: an id, an int state code, expected, finish, upload
 * and refuse times as Strings, a refuse reason, an urgency flag and an isMJP flag. The getters and
 * setters only pass values through; nothing is parsed or checked here.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.SerializedName;

public class OrderStatus {

    @SerializedName("applyExpectTime")
    private String mExpectTime;

    @SerializedName("finishtime")
    private String mFinishTime;

    @SerializedName("id")
    private String mOrderId;

    /**
     * Primitive int, so a missing istate reads as 0.
     */
    @SerializedName("istate")
    private int mOrderState;

    @SerializedName("refusereason")
    private String mRefuseReason;

    /**
     * Primitive boolean, false when isurgent is absent.
     */
    @SerializedName("isurgent")
    private boolean mIsUrgent;

    @SerializedName("apply_time")
    private String mUploadTime;

    @SerializedName("refuse_time")
    private String mRefuse_time;


    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public int getOrderState() {
        return mOrderState;
    }

    public void setOrderState(int orderState) {
        this.mOrderState = orderState;
    }

    public String getFinishTime() {
        return mFinishTime;
    }

    public void setFinishTime(String finishTime) {
        this.mFinishTime = finishTime;
    }

    public String getExpectTime() {
        return mExpectTime;
    }

    public void setExpectTime(String expectTime) {
        this.mExpectTime = expectTime;
    }

    public String getRefuseReason() {
        return mRefuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.mRefuseReason = refuseReason;
    }

    public boolean isUrgent() {
        return mIsUrgent;
    }

    public void setUrgent(boolean urgent) {
        mIsUrgent = urgent;
    }

    public String getUploadTime() {
        return mUploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.mUploadTime = uploadTime;
    }

    public String getmRefuse_time() {
        return mRefuse_time;
    }

    public void setmRefuse_time(String mRefuse_time) {
        this.mRefuse_time = mRefuse_time;
    }

    /**
     * Boxed and public. It is null when isMJP is absent, so callers must check before using
     * getMJP() as a condition, and code may also set the field directly.
     */
    @SerializedName("isMJP")
    public Boolean isMJP;

    public Boolean getMJP() {
        return isMJP;
    }

    public void setMJP(Boolean MJP) {
        isMJP = MJP;
    }
}
