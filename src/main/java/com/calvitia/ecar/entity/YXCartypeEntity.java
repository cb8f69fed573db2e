package com.calvitia.ecar.entity;

/**
 * 易鑫车型 (CarType.getYXCartype 的返回); 代码中没有读取其中的字段。
 */
public class YXCartypeEntity {
}
