/*
 * Holds one vehicle record as plain serializable data: brand, series and model ids, naming and
 * class text, engine and drivetrain attributes, a reference price, and registration details such
 * as engine number, registration date, body colour and national-standard code. Every field is
 * private and reached only through a matching getter and setter. No accessor validates, defaults
 * or derives anything, so whatever a caller stores, null included, is returned unchanged. The
 * class implements Serializable with no explicit serialVersionUID, so adding, removing or retyping
 * a field changes the computed stream identifier and can stop older serialized instances from
 * being read.
 */
package com.calvitia.ecar.entity;

import java.io.Serializable;

public class CheckAdvancedEntity implements Serializable {

    /**
     * The brand, series and model ids are primitive ints, so each reads 0 until set, and a 0
     * cannot be told apart from a value that was never assigned.
     */
    private int brandid;
    private String brandname;
    private String masterbrand;
    private int serialid;
    private String serialname;
    private int modelid;
    /**
     * The yyyy value is a plain int with no range check and defaults to 0.
     */
    private int yyyy;

    private String tag;
    private String name;
    private String fullname;
    private String classtype;
    /**
     * The capitalised and underscored field names are kept as written, and the accessor names
     * below mirror them exactly, so renaming a field means renaming its getter and setter too.
     */
    private String Engine;
    /**
     * Although the name mentions a float, the value is stored as a String, so any numeric use
     * needs parsing by the caller, and that parsing can fail on non-numeric text.
     */
    private String Engine_ExhaustForFloat;
    private String drive_type;
    private String Engine_Exhaust;
    private String Engine_EnvirStandard;
    private String Engine_Type;
    private String Engine_Intake;
    private String Engine_Fuel;
    /**
     * The price is a primitive double, so an unset price reads 0.0 rather than null.
     */
    private double referprice_new;
    private String gearbox_type;
    private String struct;
    /**
     * These dates are kept as Strings, so nothing parses or checks a format when they are set, and
     * comparing them only works if callers agree on one format.
     */
    private String listedtime;//上市时间
    private String engineNumber;//发动机号
    private String ppsDate;//注册日期
    private String bodyColor;//车身颜色
    private String gbCode;//国标代码

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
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

    public int getSerialid() {
        return serialid;
    }

    public void setSerialid(int serialid) {
        this.serialid = serialid;
    }

    public String getSerialname() {
        return serialname;
    }

    public void setSerialname(String serialname) {
        this.serialname = serialname;
    }

    public int getModelid() {
        return modelid;
    }

    public void setModelid(int modelid) {
        this.modelid = modelid;
    }

    public int getYyyy() {
        return yyyy;
    }

    public void setYyyy(int yyyy) {
        this.yyyy = yyyy;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getClasstype() {
        return classtype;
    }

    public void setClasstype(String classtype) {
        this.classtype = classtype;
    }

    public String getEngine() {
        return Engine;
    }

    /**
     * The parameter shadows the field name Engine, so the this. qualifier is required; without it
     * the assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setEngine(String Engine) {
        this.Engine = Engine;
    }

    public String getEngine_ExhaustForFloat() {
        return Engine_ExhaustForFloat;
    }

    public void setEngine_ExhaustForFloat(String Engine_ExhaustForFloat) {
        this.Engine_ExhaustForFloat = Engine_ExhaustForFloat;
    }

    public String getDrive_type() {
        return drive_type;
    }

    public void setDrive_type(String drive_type) {
        this.drive_type = drive_type;
    }

    public String getEngine_Exhaust() {
        return Engine_Exhaust;
    }

    public void setEngine_Exhaust(String Engine_Exhaust) {
        this.Engine_Exhaust = Engine_Exhaust;
    }

    public String getEngine_EnvirStandard() {
        return Engine_EnvirStandard;
    }

    public void setEngine_EnvirStandard(String Engine_EnvirStandard) {
        this.Engine_EnvirStandard = Engine_EnvirStandard;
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

    public String getEngine_Fuel() {
        return Engine_Fuel;
    }

    public void setEngine_Fuel(String Engine_Fuel) {
        this.Engine_Fuel = Engine_Fuel;
    }

    /**
     * Returns the stored double, which is 0.0 both for a real zero and for an instance whose price
     * was never set.
     */
    public double getReferprice_new() {
        return referprice_new;
    }

    public void setReferprice_new(double referprice_new) {
        this.referprice_new = referprice_new;
    }

    public String getGearbox_type() {
        return gearbox_type;
    }

    public void setGearbox_type(String gearbox_type) {
        this.gearbox_type = gearbox_type;
    }

    public String getStruct() {
        return struct;
    }

    public void setStruct(String struct) {
        this.struct = struct;
    }

    public String getListedtime() {
        return listedtime;
    }

    public void setListedtime(String listedtime) {
        this.listedtime = listedtime;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getPpsDate() {
        return ppsDate;
    }

    public void setPpsDate(String ppsDate) {
        this.ppsDate = ppsDate;
    }

    public String getBodyColor() {
        return bodyColor;
    }

    public void setBodyColor(String bodyColor) {
        this.bodyColor = bodyColor;
    }

    public String getGbCode() {
        return gbCode;
    }

    /**
     * The code is stored exactly as given, including null or an empty string.
     */
    public void setGbCode(String gbCode) {
        this.gbCode = gbCode;
    }
}
