/*
 * Carries one vehicle record as a Serializable bean: identifiers, a name, engine figures, a
 * new-car guide price and a selection flag. All fields are Strings apart from a boxed Double and a
 * boolean. Most setters return this, so a record can be filled in one chained expression.
 */
package com.calvitia.ecar.entity;

import java.io.Serializable;

public class AIVinCarEntity implements Serializable
{
    /**
     * Fields have package access, so any class in this package can read or write them directly,
     * without going through the accessors.
     */
    String brandid;
    String serialid;
    /**
     最大马力数
     */
    String engine_maxPower;
    String modelid;
    String name;
    /**
     * 排量
     */
    String engine_exhaustForFloat;
    String engineNumber;

    /**
     * 指导价（新车）
     */
    Double referprice_new;
    /**
     * Defaults to false; setSelect returns this, so a caller can flag a record while building it.
     */
    boolean select;

    public String getSerialid() {
        return serialid;
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getModelid() {
        return modelid;
    }

    public AIVinCarEntity setModelid(String modelid) {
        this.modelid = modelid;
        return this;
    }

    public String getName() {
        return name;
    }

    public AIVinCarEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getEngine_exhaustForFloat() {
        return engine_exhaustForFloat;
    }

    public AIVinCarEntity setEngine_exhaustForFloat(String engine_exhaustForFloat) {
        this.engine_exhaustForFloat = engine_exhaustForFloat;
        return this;
    }

    public String getEngine_maxPower() {
        return engine_maxPower;
    }

    public AIVinCarEntity setEngine_maxPower(String engine_maxPower) {
        this.engine_maxPower = engine_maxPower;
        return this;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public AIVinCarEntity setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
        return this;
    }

    public boolean isSelect() {
        return select;
    }

    public AIVinCarEntity setSelect(boolean select) {
        this.select = select;
        return this;
    }

    /**
     * Boxed, so this returns null when no price was set, and unboxing that null into a double
     * throws NullPointerException.
     */
    public Double getReferprice_new() {
        return referprice_new;
    }

    public void setReferprice_new(Double referprice_new) {
        this.referprice_new = referprice_new;
    }
}
