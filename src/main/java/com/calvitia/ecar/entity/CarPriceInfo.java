/*
 * Holds price figures for a vehicle in three condition grades; each grade is a PriceInfo with
 * personal, purchase and retail prices kept as strings. Fields carry Gson @Expose, so they are
 * included when Gson is built to honour that annotation, and the setters return this so calls can
 * be chained.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.Expose;

/**
 * 车辆价格信息
 */
public class CarPriceInfo {
    /**
     * 优
     */
    @Expose
    protected PriceInfo excellent;
    /**
     * 良
     */
    @Expose
    protected PriceInfo good;
    /**
     * 一般
     */
    @Expose
    protected PriceInfo normal;


    public PriceInfo getExcellent() {
        return excellent;
    }

    public CarPriceInfo setExcellent(PriceInfo excellent) {
        this.excellent = excellent;
        return this;
    }

    public PriceInfo getGood() {
        return good;
    }

    public CarPriceInfo setGood(PriceInfo good) {
        this.good = good;
        return this;
    }

    public PriceInfo getNormal() {
        return normal;
    }

    public CarPriceInfo setNormal(PriceInfo normal) {
        this.normal = normal;
        return this;
    }

    /**
     * A non-static inner class: creating one directly needs an enclosing instance, as in outer.new
     * PriceInfo().
     */
    public class PriceInfo {
        @Expose
        private String personal;
        @Expose
        private String purchase;
        @Expose
        private String retail;


        public String getPersonal() {
            return personal;
        }

        public PriceInfo setPersonal(String personal) {
            this.personal = personal;
            return this;
        }

        public String getPurchase() {
            return purchase;
        }

        public PriceInfo setPurchase(String purchase) {
            this.purchase = purchase;
            return this;
        }

        public String getRetail() {
            return retail;
        }

        public PriceInfo setRetail(String retail) {
            this.retail = retail;
            return this;
        }
    }

}
