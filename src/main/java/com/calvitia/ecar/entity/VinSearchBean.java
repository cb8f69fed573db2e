/*
 * A VIN lookup response holding one primary car model and a list of candidate models, both mapped
 * by Gson. idIsSecond looks only at the confirm flag of the primary model and returns false just
 * when that flag is "Y" in any letter case. CarModel is a non-static inner class that holds the
 * identifiers, names, prices, engine details, picture and VIN of one model. Some setters return
 * this; the rest return void.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class VinSearchBean implements Serializable {
    /**
     * This is the primary match. Its confirm flag decides the result of idIsSecond.
     */
    @Expose
    private CarModel data;
    /**
     * This is the candidate list. It is kept as given and never read by idIsSecond.
     */
    @Expose
    private ArrayList<CarModel> models;

    public CarModel getData() {
        return data;
    }

    public void setData(CarModel data) {
        this.data = data;
    }

    public ArrayList<CarModel> getModels() {
        return models;
    }

    public void setModels(ArrayList<CarModel> models) {
        this.models = models;
    }

    /**
     * It starts at true and drops to false only when data is non-null and confirm equals "Y"
     * ignoring case. For example, "y" gives false, while "N", a null confirm or a null data all
     * give true. The "N" branch does nothing, so "N" gives the same result as any other value.
     */
    public boolean idIsSecond() {
        boolean second = true;
        if (data != null) {
            if (data.getConfirm() != null && data.getConfirm().equalsIgnoreCase("Y")) {
                second = false;
            } else if (data.getConfirm() != null && data.getConfirm().equalsIgnoreCase("N")) {
                // 不是精确匹配的时候, 不用理
            }
        }
        return second;
    }

    /**
     * Because it is not static, code outside this class must create one as bean.new CarModel().
     * Serializing a CarModel also writes its enclosing VinSearchBean through the hidden outer
     * reference.
     */
    public class CarModel implements Serializable {
        @Expose
        private String fullname;
        /**
         * These ids are primitive ints, so they read as 0 when the JSON leaves them out.
         */
        @Expose
        private int modelid;
        @Expose
        private int serialid;

        public int getMasterid() {
            return masterid;
        }

        public void setMasterid(int masterid) {
            this.masterid = masterid;
        }

        @Expose
        private int masterid;
        @Expose
        private String referprice;
        /**
         * It is compared case-insensitively against "Y" and "N" in idIsSecond. A null is allowed
         * and counts as unconfirmed.
         */
        @Expose
        private String confirm;

        public String getReferprice() {
            return referprice;
        }

        public void setReferprice(String referprice) {
            this.referprice = referprice;
        }

        public void setConfirm(String confirm) {
            this.confirm = confirm;
        }

        public String getConfirm() {
            return confirm;
        }

        @Expose
        private String picture;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        @Expose
        private String vin;

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        @Expose
        private String mastername;

        public void setMastername(String mastername) {
            this.mastername = mastername;
        }

        public String getMastername() {
            return mastername;
        }

        @Expose
        private String serialname;

        public void setSerialname(String serialname) {
            this.serialname = serialname;
        }

        public String getSerialname() {
            return serialname;
        }

        @Expose
        private String modelname;

        public void setModelname(String modelname) {
            this.modelname = modelname;
        }

        public String getModelname() {
            return modelname;
        }

        /**
         * This is a numeric price kept alongside the string referprice, and it defaults to 0.0
         * when absent.
         */
        @Expose
        private double referprice_new;

        public void setReferprice_new(double referprice_new) {
            this.referprice_new = referprice_new;
        }

        public double getReferprice_new() {
            return referprice_new;
        }

        /**
         * Capitalised field names such as this one are the exact JSON keys Gson matches.
         */
        @Expose
        private String Engine_EnvirStandard;

        public void setEngine_EnvirStandard(String Engine_EnvirStandard) {
            this.Engine_EnvirStandard = Engine_EnvirStandard;
        }

        public String getEngine_EnvirStandard() {
            return Engine_EnvirStandard;
        }

        @Expose
        private String struct;

        public void setStruct(String struct) {
            this.struct = struct;
        }

        public String getStruct() {
            return struct;
        }

        @Expose
        private String Engine;

        public void setEngine(String Engine) {
            this.Engine = Engine;
        }

        public String getEngine() {
            return Engine;
        }

        @Expose
        private String Engine_ExhaustForFloat;

        public void setEngine_ExhaustForFloat(String Engine_ExhaustForFloat) {
            this.Engine_ExhaustForFloat = Engine_ExhaustForFloat;
        }

        public String getEngine_ExhaustForFloat() {
            return Engine_ExhaustForFloat;
        }


        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getFullname() {
            return fullname;
        }

        public int getSerialid() {
            return serialid;
        }


        public int getModelid() {
            return modelid;
        }

        public void setModelid(int modelid) {
            this.modelid = modelid;
        }

        public void setSerialid(int serialid) {
            this.serialid = serialid;
        }

        @Expose
        private String Engine_Type;

        public String getEngine_Type() {
            return Engine_Type;
        }

        /**
         * This is the only CarModel setter that returns this, which allows chaining.
         */
        public CarModel setEngine_Type(String engine_Type) {
            Engine_Type = engine_Type;
            return this;
        }

    }
}
