/*
 * Models one MaintenanceHisInfo record that Gson fills: _ctime, licenseNo, amount, enginno, id,
 * orderid, ordername, orderstate, paystate and vin. Each field is marked @Expose and reached
 * through a getter and a setter that returns this, so an instance can be filled in one chained
 * expression. Nothing checks or converts any value.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.Expose;

public class MaintenanceHisInfo {

    @Expose
    private String _ctime;
    @Expose
    private String licenseNo;
    /**
     * amount is a String, so any numeric work needs parsing by the caller.
     */
    @Expose
    private String amount;
    @Expose
    private String enginno;
    @Expose
    private String id;
    @Expose
    private String orderid;
    @Expose
    private String ordername;
    /**
     * Both states are primitive ints, so a missing key leaves 0, which cannot be told apart from a
     * real state of 0.
     */
    @Expose
    private int orderstate;
    @Expose
    private int paystate;
    @Expose
    private String vin;

    /**
     * The accessor names keep the underscore to match _ctime.
     */
    public String get_ctime() {
        return _ctime;
    }

    public MaintenanceHisInfo set_ctime(String _ctime) {
        this._ctime = _ctime;
        return this;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public MaintenanceHisInfo setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public MaintenanceHisInfo setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public String getEnginno() {
        return enginno;
    }

    public MaintenanceHisInfo setEnginno(String enginno) {
        this.enginno = enginno;
        return this;
    }

    public String getId() {
        return id;
    }

    public MaintenanceHisInfo setId(String id) {
        this.id = id;
        return this;
    }

    public String getOrderid() {
        return orderid;
    }

    public MaintenanceHisInfo setOrderid(String orderid) {
        this.orderid = orderid;
        return this;
    }

    public String getOrdername() {
        return ordername;
    }

    public MaintenanceHisInfo setOrdername(String ordername) {
        this.ordername = ordername;
        return this;
    }

    public int getOrderstate() {
        return orderstate;
    }

    public MaintenanceHisInfo setOrderstate(int orderstate) {
        this.orderstate = orderstate;
        return this;
    }

    public int getPaystate() {
        return paystate;
    }

    public MaintenanceHisInfo setPaystate(int paystate) {
        this.paystate = paystate;
        return this;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Returns this so the chain can continue; nothing validates the vin value.
     */
    public MaintenanceHisInfo setVin(String vin) {
        this.vin = vin;
        return this;
    }
}
