/*
 * Groups three identifier strings with a PayResult in one holder.
 */
package com.calvitia.ecar.entity;

public class PayZfbResultEntity {

    public String oid;

    public String pay_order;

    public String orderid;

    public PayResult payResult;
}
