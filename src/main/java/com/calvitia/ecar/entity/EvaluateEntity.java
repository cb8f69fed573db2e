/*
 * Serializable price feedback for one trade; only tradeId has a setter. priceLevel is an Integer,
 * so it is null when absent, and justifiedPrice is kept as a String.
 */
package com.calvitia.ecar.entity;

import java.io.Serializable;

/**
 * 价格反馈 (订单详情的 feedback): priceLevel 1=偏低 2=偏高, justifiedPrice 合理价格, remark 评价
 */
public class EvaluateEntity implements Serializable {
    private String tradeId;
    private String justifiedPrice;
    private Integer priceLevel;
    private String remark;

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getJustifiedPrice() {
        return justifiedPrice;
    }

    public Integer getPriceLevel() {
        return priceLevel;
    }

    public String getRemark() {
        return remark;
    }
}
