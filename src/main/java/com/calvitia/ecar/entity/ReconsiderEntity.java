/*
 * Serializable, read-only row of a reconsideration list. All six fields are Strings, including
 * price and the countdown time, so no number or time parsing happens here.
 */
package com.calvitia.ecar.entity;

import java.io.Serializable;

/**
 * 复议订单 (价格复议 / 对接反馈 / 事故复议 列表项)
 */
public class ReconsiderEntity implements Serializable {
    private String orderId;
    private String carType;
    private String price;
    private String url;
    private String cutDownTime;
    private String itemType;

    public String getOrderId() {
        return orderId;
    }

    public String getCarType() {
        return carType;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public String getCutDownTime() {
        return cutDownTime;
    }

    public String getItemType() {
        return itemType;
    }
}
