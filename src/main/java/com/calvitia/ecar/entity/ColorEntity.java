/*
 * Pairs a colour value with its name. The only constructor requires both, and the setters return
 * this so changes can be chained.
 */
package com.calvitia.ecar.entity;

/**
 * 颜色信息
 */
public class ColorEntity {
    /**
     * Both values are stored as given, null included; the class declares no no-argument
     * constructor.
     */
    public ColorEntity(String color, String color_name) {
        this.color = color;
        this.color_name = color_name;
    }

    public String getColor() {
        return color;
    }

    public ColorEntity setColor(String color) {
        this.color = color;
        return this;
    }

    public String getColor_name() {
        return color_name;
    }

    public ColorEntity setColor_name(String color_name) {
        this.color_name = color_name;
        return this;
    }

    private String color;
    private String color_name;

}
