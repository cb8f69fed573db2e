/*
 * Gson model of one sequence-number pair from the normal_files list. Both numbers are boxed
 * Integer, so either stays null when its key is missing and needs a null check before being
 * compared as an int.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.SerializedName;

public class Pre2normalRelation {

    // 预定单的序号
    @SerializedName("pre_sn")
    private Integer preSn;

    // 对应正常单序号
    @SerializedName("normal_sn")
    private Integer normalSn;


    public Integer getNormalSn() {
        return normalSn;
    }

    public void setNormalSn(Integer normalSn) {
        this.normalSn = normalSn;
    }

    public Integer getPreSn() {
        return preSn;
    }

    public void setPreSn(Integer preSn) {
        this.preSn = preSn;
    }
}
