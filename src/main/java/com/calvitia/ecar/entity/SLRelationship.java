/*
 * Holds three int values with getters and setters. Unlike the other entities it has no JSON
 * annotations and is not Serializable.
 */
package com.calvitia.ecar.entity;

public class SLRelationship {

    int planid;
    int loantypeid;
    int istate;

    public int getPlanid() {
        return planid;
    }

    public void setPlanid(int planid) {
        this.planid = planid;
    }

    public int getLoantypeid() {
        return loantypeid;
    }

    public void setLoantypeid(int loantypeid) {
        this.loantypeid = loantypeid;
    }

    public int getIstate() {
        return istate;
    }

    public void setIstate(int istate) {
        this.istate = istate;
    }
}
