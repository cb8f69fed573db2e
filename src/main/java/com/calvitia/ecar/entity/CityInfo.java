/*
 * Models a recursive tree of region nodes that Gson fills. Each CityInfo carries four one-letter
 * string keys, i, l, n and p, plus a list c of child CityInfo nodes, so the nesting depth follows
 * the JSON. The setters return this so calls can be chained.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Field names are the JSON keys read by Gson.
 */
public class CityInfo {

    @Expose
    private String i;
    @Expose
    private String l;
    @Expose
    private String n;
    @Expose
    private String p;

    public String getI() {
        return i;
    }

    public CityInfo setI(String i) {
        this.i = i;
        return this;
    }

    public String getL() {
        return l;
    }

    public CityInfo setL(String l) {
        this.l = l;
        return this;
    }

    public String getN() {
        return n;
    }

    public CityInfo setN(String n) {
        this.n = n;
        return this;
    }

    public String getP() {
        return p;
    }

    public CityInfo setP(String p) {
        this.p = p;
        return this;
    }

    public List<CityInfo> getC() {
        return c;
    }

    public CityInfo setC(List<CityInfo> c) {
        this.c = c;
        return this;
    }

    /**
     * This is the recursive child list. When the JSON omits c, it stays null, so callers must
     * check for null before iterating.
     */
    @Expose
  private List<CityInfo> c;
}
