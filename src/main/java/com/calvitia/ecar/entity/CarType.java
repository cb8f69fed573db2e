/*
 * Read-only record of a brand, series or model. All eight fields are Strings with no setters, so
 * values can only be filled reflectively and any field left unset stays null.
 */
package com.calvitia.ecar.entity;

/**
 * 品牌 / 车系 / 车型 (CarType.getMasterBrand, getSerial, getModel 及宜信 getYXMasterBrand, getYXSerial)
 */
public class CarType {
    private String id;
    private String name;
    private String fullname;
    private String char_new;   // 品牌拼音首字母
    private String logo;
    private String y;          // 车型分组(年款)
    /**
     * If the record is filled by name-based parsing, these capitalised names must match their keys
     * exactly, so renaming a field changes which key fills it.
     */
    private String Engine_ExhaustForFloat;
    private String Engine_MaxPower;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFullname() {
        return fullname;
    }

    public String getChar_new() {
        return char_new;
    }

    public String getLogo() {
        return logo;
    }

    public String getY() {
        return y;
    }

    public String getEngine_ExhaustForFloat() {
        return Engine_ExhaustForFloat;
    }

    public String getEngine_MaxPower() {
        return Engine_MaxPower;
    }
}
