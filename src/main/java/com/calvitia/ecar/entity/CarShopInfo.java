/*
 * Serializable, read-only holder of a car dealer's name and numeric id, which is an Integer and
 * may be null.
 */
package com.calvitia.ecar.entity;

import java.io.Serializable;

/**
 * 车商信息 (CarTrade.GetCarDealers)
 */
public class CarShopInfo implements Serializable {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
