package com.calvitia.ecar.entity;

/**
 * 支付宝支付参数 (ThridData.WeiBao / BaoXian 返回的 paydata.message), 交给 PayUtils.payByAliPay。
 * 代码中没有读取其中的字段。
 */
public class AlipayEntity {
}
