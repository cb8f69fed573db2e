package com.calvitia.ecar.entity;

/**
 * 支付宝支付结果, 仅作为 PayZfbResultEntity.payResult 的类型; 代码中没有读取其中的字段。
 */
public class PayResult {
}
