/*
 * Read-only set of payment request parameters, all Strings including timestamp. @SerializedName
 * maps the JSON key package to packageValue because package is a Java keyword and cannot be a
 * field name.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数 (ThridData.WeiBao / BaoXian 返回的 paydata.message), 即调起微信支付 PayReq 的各字段
 */
public class WxPayEntity {
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
