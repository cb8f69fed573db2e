/*
 * Holds a province's short and long names; only the short name is exposed by a getter.
 */
package com.calvitia.ecar.entity;

/**
 * 省份简称/全称 (车牌省份选择)
 */
public class Province {
    private String shortName;
    private String longName;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }
}
