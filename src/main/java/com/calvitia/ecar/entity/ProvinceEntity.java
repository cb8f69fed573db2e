/*
 * Gson model of an entry with four String fields and a list of CityEntity entries that carry the
 * same four String fields. @Expose matters only when the Gson instance excludes unannotated
 * fields.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

// Field names double as the JSON keys read by Gson
public class ProvinceEntity implements Serializable{
    @Expose
    public String i;
    @Expose
    public String l;
    @Expose
    public String p;
    @Expose
    public String n;
    @Expose
    public ArrayList<CityEntity> c;
    
    public class CityEntity implements Serializable{
        @Expose
        public String i;
        @Expose
        public String l;
        @Expose
        public String p;
        @Expose
        public String n;
    }
}
