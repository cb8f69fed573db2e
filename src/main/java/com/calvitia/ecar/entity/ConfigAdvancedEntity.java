/*
 * Describes one candidate model for a VIN: its model, brand and series ids, full name, a reference
 * price and two lists of key/value configuration entries. The ids are primitive int, so a missing
 * value reads as 0, while referprice_new is a Double and can be null; either list may also be
 * null.
 */
package com.calvitia.ecar.entity;

import java.util.List;

/**
 * VIN 对应的候选车型及其配置 (CarType.diffModelConfigution): has 基础配置, diff 差异配置
 */
public class ConfigAdvancedEntity {
    private int modelid;
    private int brandid;
    private int serialid;
    private String fullname;
    private Double referprice_new;
    private List<HasBean> has;
    private List<DiffBean> diff;

    public int getModelid() {
        return modelid;
    }

    public int getBrandid() {
        return brandid;
    }

    public int getSerialid() {
        return serialid;
    }

    public String getFullname() {
        return fullname;
    }

    public Double getReferprice_new() {
        return referprice_new;
    }

    public List<HasBean> getHas() {
        return has;
    }

    public List<DiffBean> getDiff() {
        return diff;
    }

    public static class HasBean {
        private String key;
        private String value;   // 含 "●" 表示有该配置

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Has the same key/value shape as HasBean but is a separate type, so the two lists cannot be
     * mixed up.
     */
    public static class DiffBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
