/*
 * Holds one record's values as plain mutable fields: dealer contact details, vehicle attributes,
 * owner phone, address, requested and applied times, a status integer and history notes. Every
 * field is public and also has a getter and setter that only read or assign it, with no
 * validation, conversion or copying. Callers can therefore reach the same value either directly or
 * through the accessors.
 */
package com.calvitia.ecar.entity;

public class ArtificialEntity {


    /**
     * These accessors can appear before the fields they use because Java resolves field names
     * across the whole class, whatever the declaration order.
     */
    public String getDealer_contact_name() {
        return dealer_contact_name;
    }

    public void setDealer_contact_name(String dealer_contact_name) {
        this.dealer_contact_name = dealer_contact_name;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public void setDealer_name(String dealer_name) {
        this.dealer_name = dealer_name;
    }

    public String getDealer_phone() {
        return dealer_phone;
    }

    public void setDealer_phone(String dealer_phone) {
        this.dealer_phone = dealer_phone;
    }

    public String dealer_contact_name;//客户名称
    public String dealer_name;//经销商名称
    public String dealer_phone;//经销商电话

    /**
     * Every value below except istate is kept as a raw string, including mileage, dates and times,
     * so any parsing or format check is left to callers. Strings that are never set stay null.
     */
    public String id;
    public String tid;
    public String car_Color;
    public String car_Km;
    public String car_Licences;
    public String specific_address;
    public String owners_tel;
    public String expectations_date;
    public String apply_time;
    /**
     * This is a primitive int, so an unassigned state reads as 0 rather than null, and getIstate
     * cannot signal that no state was given.
     */
    public int istate;
    public String _ctime;
    public String bx_orderid;
    public String car_vin;
    public String car_type;
    public String history_condition;
    public String history_crash;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCar_vin() {
        return car_vin;
    }

    public void setCar_vin(String car_vin) {
        this.car_vin = car_vin;
    }

    public String getCar_Licences() {
        return car_Licences;
    }

    public void setCar_Licences(String car_Licences) {
        this.car_Licences = car_Licences;
    }

    /**
     * These accessor names mirror the field name, leading underscore included.
     */
    public String get_ctime() {
        return _ctime;
    }

    public void set_ctime(String _ctime) {
        this._ctime = _ctime;
    }

    public String getExpectations_date() {
        return expectations_date;
    }

    public void setExpectations_date(String expectations_date) {
        this.expectations_date = expectations_date;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getSpecific_address() {
        return specific_address;
    }

    public void setSpecific_address(String specific_address) {
        this.specific_address = specific_address;
    }

    public String getOwners_tel() {
        return owners_tel;
    }

    public void setOwners_tel(String owners_tel) {
        this.owners_tel = owners_tel;
    }

    public int getIstate() {
        return istate;
    }

    /**
     * Any int is accepted; no range of states is enforced here.
     */
    public void setIstate(int istate) {
        this.istate = istate;
    }

    public String getCar_Color() {
        return car_Color;
    }

    public void setCar_Color(String car_Color) {
        this.car_Color = car_Color;
    }

    public String getCar_Km() {
        return car_Km;
    }

    public void setCar_Km(String car_Km) {
        this.car_Km = car_Km;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getBx_orderid() {
        return bx_orderid;
    }

    public void setBx_orderid(String bx_orderid) {
        this.bx_orderid = bx_orderid;
    }

    public String getHistory_condition() {
        return history_condition;
    }

    public void setHistory_condition(String history_condition) {
        this.history_condition = history_condition;
    }

    public String getHistory_crash() {
        return history_crash;
    }

    public void setHistory_crash(String history_crash) {
        this.history_crash = history_crash;
    }
}
