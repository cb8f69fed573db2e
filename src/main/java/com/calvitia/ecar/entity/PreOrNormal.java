package com.calvitia.ecar.entity;

/**
 * 新建订单类型 (登录返回的 preOrNormal 数组项): key 为类型值, value 为显示名称
 */
public class PreOrNormal {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
