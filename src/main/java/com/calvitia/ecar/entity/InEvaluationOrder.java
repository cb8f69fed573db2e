/*
 * Models one order in an evaluation list that Gson fills. @SerializedName maps the server's JSON
 * keys onto the m-prefixed fields, so the Java field names can change freely, but the annotation
 * strings must match the keys exactly. The fields hold type, state, ids, price, times, product
 * type, storage place and an urgency flag, all reached through plain getters and setters that do
 * no checks.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.SerializedName;

public class InEvaluationOrder {

    /**
     * The order type and state are primitive ints, so a key missing from the JSON reads back as 0.
     */
    @SerializedName("itype")
    private int mOrderType;

    @SerializedName("istate")
    private int mOrderState;//评估状态

    @SerializedName("id")
    private String mId;//唯一编码id

    @SerializedName("markno")
    private String mOrderNum;//编号

    /**
     * The price is kept as a String exactly as received, so arithmetic requires parsing by the
     * caller.
     */
    @SerializedName("tradeprice")
    private String mTradePrice;//交易价格

    /**
     * Both times are strings that nothing here parses, so their format is whatever the JSON
     * supplies.
     */
    @SerializedName("apply_time")
    private String mUploadTime;//上报时间

    @SerializedName("expect_time")
    private String mEstimatedEndTime;//预计评估完成时间

    @SerializedName("loantype")
    private String mProductType;//产品类型

    @SerializedName("stockplace")
    private String mStockPlace;//存放地址

    public String getOrderNum() {
        return mOrderNum;
    }

    public void setOrderNum(String orderNum) {
        mOrderNum = orderNum;
    }

    public String getTradePrice() {
        return mTradePrice;
    }

    public void setTradePrice(String tradePrice) {
        mTradePrice = tradePrice;
    }

    public String getUploadTime() {
        return mUploadTime;
    }

    public void setUploadTime(String uploadTime) {
        mUploadTime = uploadTime;
    }

    public String getEstimatedEndTime() {
        return mEstimatedEndTime;
    }

    public void setEstimatedEndTime(String estimatedEndTime) {
        mEstimatedEndTime = estimatedEndTime;
    }

    public String getProductType() {
        return mProductType;
    }

    public void setProductType(String productType) {
        mProductType = productType;
    }

    public String getStockPlace() {
        return mStockPlace;
    }

    public void setStockPlace(String stockPlace) {
        mStockPlace = stockPlace;
    }

    /**
     * An absent isurgent key leaves this false.
     */
    @SerializedName("isurgent")
    private boolean mIsUrgent; //紧急

    /**
     * The getter is named isUrgent and the setter setUrgent, following JavaBean naming for
     * booleans rather than the field name.
     */
    public boolean isUrgent() {
        return mIsUrgent;
    }

    public void setUrgent(boolean urgent) {
        mIsUrgent = urgent;
    }

    public int getOrderType() {
        return mOrderType;
    }

    public void setOrderType(int orderType) {
        mOrderType = orderType;
    }

    public int getOrderState() {
        return mOrderState;
    }

    public void setOrderState(int orderState) {
        mOrderState = orderState;
    }

    /**
     * The id is a string as received, separate from the numeric order type and state.
     */
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

}
