/*
 * Holds one car model's specification record as a plain bean that Gson fills from JSON by matching
 * each JSON key to a field name, so the field spellings and letter case are the wire format. Gson
 * reads and writes the fields directly by reflection and does not go through the accessors, so the
 * getters and setters serve only the app's own code. Identity and year values are int, most
 * specifications are String, and a block of electric-drive values is typed Object so that any JSON
 * type can land in them.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so the runtime derives one from the
 * class structure. Adding, removing or retyping a member changes it, and instances serialized
 * before such a change then fail to read back with InvalidClassException.
 */
public class SsCartypeEntity implements Serializable {

    /**
     * The int fields keep their default 0 when the JSON key is absent, so 0 cannot be told apart
     * from a missing value. Gson's default output writes them even when 0, while null String
     * fields are left out of the JSON unless the Gson instance is built with serializeNulls.
     */
    private int id;
    private int masterid;
    private int serialid;
    private String name;
    private String classtype;
    /**
     * yyyy is an int, so a JSON value that is not a whole number, such as a decimal string, makes
     * Gson throw a JsonSyntaxException for the whole record rather than leaving just this field
     * empty.
     */
    private int yyyy;
    /**
     * Kept as text, so any formatting in the JSON value passes through untouched and nothing in
     * this class parses it as a number.
     */
    private String referprice;
    @Expose
    private String referprice_new;

    private String tag;
    private String stated;
    private String seats;
    private String doors;
    private String Engine;
    private String Engine_EnvirStandard;
    private String Engine_Exhaust;
    @Expose
    private String Engine_ExhaustForFloat;
    @Expose
    private String Engine_MaxPower;
    private String Engine_MaxPowerSpeed;
    private String Engine_MaxNJ;
    private String Engine_MaxNJSpeed;
    private String Engine_Type;
    private String Engine_Intake;
    private String drive_type;
    private String Engine_Fuel;
    private String high_speed;
    private String struct;
    private String zj;
    private String lj_q;
    private String lj_h;
    @SerializedName("long")
    private String longX;
    private String width;
    private String hight;
    private String ql_size;
    private String hl_size;
    private String tank;
    private String luggage;
    private String gearNum;
    private String gearbox_type;
    private String brandname;
    private String masterbrand;
    private String serialname;
    private String logourl;
    private String serial_pic;
    private String picture;
    private String listedtime;
    private String parking_type;
    private int on_sale;
    private String fullname;

    @Expose
    private int cartype;

    /**
     * These fields are typed Object, so Gson picks the Java type from the JSON value itself: a
     * number becomes Double, a string a String, an object a LinkedTreeMap, an array an ArrayList,
     * and JSON null leaves null. Callers must check the runtime type before casting. For Java
     * serialization, every non-null value stored here must itself be Serializable, or writeObject
     * throws NotSerializableException.
     */
    private Object Electric_miles;
    private Object Electric_fast;
    private Object Electric_slow;
    private Object Electric_fast_percen;
    private Object Electric_type;
    private Object Electric_motorNum;
    private Object Electric_layout;
    private Object Electric_battery;
    private Object battery_warranty;
    private Object Electric_capacity;
    private Object Electric_power;
    private Object Electric_nj;
    private Object Electric_power_consume;
    private Object Electric_Q_power;
    private Object Electric_Q_nj;
    private Object Electric_H_power;
    private Object Electric_H_nj;
    private Object sytem_complex_power;
    private Object sytem_complex_nj;

    /**
     * Accessors are plain reads and writes of the field, with no validation or conversion; null is
     * accepted by every String and Object setter.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMasterid() {
        return masterid;
    }

    public void setMasterid(int masterid) {
        this.masterid = masterid;
    }

    public int getSerialid() {
        return serialid;
    }

    public void setSerialid(int serialid) {
        this.serialid = serialid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClasstype() {
        return classtype;
    }

    public void setClasstype(String classtype) {
        this.classtype = classtype;
    }

    public int getYyyy() {
        return yyyy;
    }

    public void setYyyy(int yyyy) {
        this.yyyy = yyyy;
    }

    public String getReferprice() {
        return referprice;
    }

    public void setReferprice(String referprice) {
        this.referprice = referprice;
    }

    public String getReferprice_new() {
        return referprice_new;
    }

    /**
     * The only setter that returns this instead of void, so further calls can be chained after it.
     * JavaBeans introspection looks for void setters, so tools that discover properties that way
     * may not see this one as writable.
     */
    public SsCartypeEntity setReferprice_new(String referprice_new) {
        this.referprice_new = referprice_new;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStated() {
        return stated;
    }

    public void setStated(String stated) {
        this.stated = stated;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getDoors() {
        return doors;
    }

    public void setDoors(String doors) {
        this.doors = doors;
    }

    public String getEngine() {
        return Engine;
    }

    /**
     * The parameter shares the field's capitalized name, so this. is what selects the field;
     * without it the assignment would write the parameter back to itself.
     */
    public void setEngine(String Engine) {
        this.Engine = Engine;
    }

    public String getEngine_EnvirStandard() {
        return Engine_EnvirStandard;
    }

    public void setEngine_EnvirStandard(String Engine_EnvirStandard) {
        this.Engine_EnvirStandard = Engine_EnvirStandard;
    }

    public String getEngine_Exhaust() {
        return Engine_Exhaust;
    }

    public void setEngine_Exhaust(String Engine_Exhaust) {
        this.Engine_Exhaust = Engine_Exhaust;
    }

    /**
     * Engine_ExhaustForFloat is exposed while Engine_Exhaust is not, so in expose-only mode only
     * this variant of the exhaust value travels in the JSON.
     */
    public String getEngine_ExhaustForFloat() {
        return Engine_ExhaustForFloat;
    }

    public void setEngine_ExhaustForFloat(String Engine_ExhaustForFloat) {
        this.Engine_ExhaustForFloat = Engine_ExhaustForFloat;
    }

    /**
     * Engine_MaxPower is exposed but Engine_MaxPowerSpeed is not, so in expose-only mode the speed
     * stays null after parsing while this value is filled.
     */
    public String getEngine_MaxPower() {
        return Engine_MaxPower;
    }

    public void setEngine_MaxPower(String Engine_MaxPower) {
        this.Engine_MaxPower = Engine_MaxPower;
    }

    public String getEngine_MaxPowerSpeed() {
        return Engine_MaxPowerSpeed;
    }

    public void setEngine_MaxPowerSpeed(String Engine_MaxPowerSpeed) {
        this.Engine_MaxPowerSpeed = Engine_MaxPowerSpeed;
    }

    public String getEngine_MaxNJ() {
        return Engine_MaxNJ;
    }

    public void setEngine_MaxNJ(String Engine_MaxNJ) {
        this.Engine_MaxNJ = Engine_MaxNJ;
    }

    public String getEngine_MaxNJSpeed() {
        return Engine_MaxNJSpeed;
    }

    public void setEngine_MaxNJSpeed(String Engine_MaxNJSpeed) {
        this.Engine_MaxNJSpeed = Engine_MaxNJSpeed;
    }

    public String getEngine_Type() {
        return Engine_Type;
    }

    public void setEngine_Type(String Engine_Type) {
        this.Engine_Type = Engine_Type;
    }

    public String getEngine_Intake() {
        return Engine_Intake;
    }

    public void setEngine_Intake(String Engine_Intake) {
        this.Engine_Intake = Engine_Intake;
    }

    public String getDrive_type() {
        return drive_type;
    }

    public void setDrive_type(String drive_type) {
        this.drive_type = drive_type;
    }

    public String getEngine_Fuel() {
        return Engine_Fuel;
    }

    public void setEngine_Fuel(String Engine_Fuel) {
        this.Engine_Fuel = Engine_Fuel;
    }

    public String getHigh_speed() {
        return high_speed;
    }

    public void setHigh_speed(String high_speed) {
        this.high_speed = high_speed;
    }

    public String getStruct() {
        return struct;
    }

    public void setStruct(String struct) {
        this.struct = struct;
    }

    public String getZj() {
        return zj;
    }

    public void setZj(String zj) {
        this.zj = zj;
    }

    public String getLj_q() {
        return lj_q;
    }

    public void setLj_q(String lj_q) {
        this.lj_q = lj_q;
    }

    public String getLj_h() {
        return lj_h;
    }

    public void setLj_h(String lj_h) {
        this.lj_h = lj_h;
    }

    /**
     * Returns the value that arrived under the JSON key long.
     */
    public String getLongX() {
        return longX;
    }

    public void setLongX(String longX) {
        this.longX = longX;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHight() {
        return hight;
    }

    public void setHight(String hight) {
        this.hight = hight;
    }

    public String getQl_size() {
        return ql_size;
    }

    public void setQl_size(String ql_size) {
        this.ql_size = ql_size;
    }

    public String getHl_size() {
        return hl_size;
    }

    public void setHl_size(String hl_size) {
        this.hl_size = hl_size;
    }

    public String getTank() {
        return tank;
    }

    public void setTank(String tank) {
        this.tank = tank;
    }

    public String getLuggage() {
        return luggage;
    }

    public void setLuggage(String luggage) {
        this.luggage = luggage;
    }

    public String getGearNum() {
        return gearNum;
    }

    public void setGearNum(String gearNum) {
        this.gearNum = gearNum;
    }

    public String getGearbox_type() {
        return gearbox_type;
    }

    public void setGearbox_type(String gearbox_type) {
        this.gearbox_type = gearbox_type;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getMasterbrand() {
        return masterbrand;
    }

    public void setMasterbrand(String masterbrand) {
        this.masterbrand = masterbrand;
    }

    public String getSerialname() {
        return serialname;
    }

    public void setSerialname(String serialname) {
        this.serialname = serialname;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getSerial_pic() {
        return serial_pic;
    }

    public void setSerial_pic(String serial_pic) {
        this.serial_pic = serial_pic;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getListedtime() {
        return listedtime;
    }

    public void setListedtime(String listedtime) {
        this.listedtime = listedtime;
    }

    public String getParking_type() {
        return parking_type;
    }

    public void setParking_type(String parking_type) {
        this.parking_type = parking_type;
    }

    /**
     * Returned as int, so records parsed without this key report 0 here.
     */
    public int getOn_sale() {
        return on_sale;
    }

    public void setOn_sale(int on_sale) {
        this.on_sale = on_sale;
    }

    public int getCartype() {
        return cartype;
    }

    public void setCartype(int cartype) {
        this.cartype = cartype;
    }

    /**
     * Returns whatever object Gson produced for this key. A numeric value comes back as Double
     * even if the JSON held a whole number; for example, 400 reads as 400.0.
     */
    public Object getElectric_miles() {
        return Electric_miles;
    }

    public void setElectric_miles(Object Electric_miles) {
        this.Electric_miles = Electric_miles;
    }

    public Object getElectric_fast() {
        return Electric_fast;
    }

    public void setElectric_fast(Object Electric_fast) {
        this.Electric_fast = Electric_fast;
    }

    public Object getElectric_slow() {
        return Electric_slow;
    }

    public void setElectric_slow(Object Electric_slow) {
        this.Electric_slow = Electric_slow;
    }

    public Object getElectric_fast_percen() {
        return Electric_fast_percen;
    }

    public void setElectric_fast_percen(Object Electric_fast_percen) {
        this.Electric_fast_percen = Electric_fast_percen;
    }

    public Object getElectric_type() {
        return Electric_type;
    }

    public void setElectric_type(Object Electric_type) {
        this.Electric_type = Electric_type;
    }

    public Object getElectric_motorNum() {
        return Electric_motorNum;
    }

    public void setElectric_motorNum(Object Electric_motorNum) {
        this.Electric_motorNum = Electric_motorNum;
    }

    public Object getElectric_layout() {
        return Electric_layout;
    }

    public void setElectric_layout(Object Electric_layout) {
        this.Electric_layout = Electric_layout;
    }

    public Object getElectric_battery() {
        return Electric_battery;
    }

    public void setElectric_battery(Object Electric_battery) {
        this.Electric_battery = Electric_battery;
    }

    public Object getBattery_warranty() {
        return battery_warranty;
    }

    public void setBattery_warranty(Object battery_warranty) {
        this.battery_warranty = battery_warranty;
    }

    public Object getElectric_capacity() {
        return Electric_capacity;
    }

    public void setElectric_capacity(Object Electric_capacity) {
        this.Electric_capacity = Electric_capacity;
    }

    public Object getElectric_power() {
        return Electric_power;
    }

    public void setElectric_power(Object Electric_power) {
        this.Electric_power = Electric_power;
    }

    public Object getElectric_nj() {
        return Electric_nj;
    }

    public void setElectric_nj(Object Electric_nj) {
        this.Electric_nj = Electric_nj;
    }

    public Object getElectric_power_consume() {
        return Electric_power_consume;
    }

    public void setElectric_power_consume(Object Electric_power_consume) {
        this.Electric_power_consume = Electric_power_consume;
    }

    public Object getElectric_Q_power() {
        return Electric_Q_power;
    }

    public void setElectric_Q_power(Object Electric_Q_power) {
        this.Electric_Q_power = Electric_Q_power;
    }

    public Object getElectric_Q_nj() {
        return Electric_Q_nj;
    }

    public void setElectric_Q_nj(Object Electric_Q_nj) {
        this.Electric_Q_nj = Electric_Q_nj;
    }

    public Object getElectric_H_power() {
        return Electric_H_power;
    }

    public void setElectric_H_power(Object Electric_H_power) {
        this.Electric_H_power = Electric_H_power;
    }

    public Object getElectric_H_nj() {
        return Electric_H_nj;
    }

    public void setElectric_H_nj(Object Electric_H_nj) {
        this.Electric_H_nj = Electric_H_nj;
    }

    /**
     * The sytem spelling is the JSON key. Changing it in the field name would stop Gson from
     * filling the field, while the accessor names could change freely.
     */
    public Object getSytem_complex_power() {
        return sytem_complex_power;
    }

    public void setSytem_complex_power(Object sytem_complex_power) {
        this.sytem_complex_power = sytem_complex_power;
    }

    public Object getSytem_complex_nj() {
        return sytem_complex_nj;
    }

    public void setSytem_complex_nj(Object sytem_complex_nj) {
        this.sytem_complex_nj = sytem_complex_nj;
    }

    /**
     * fullname is a separate field and is not assembled from name, brandname or serialname; it
     * holds only what was set or parsed.
     */
    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

}
