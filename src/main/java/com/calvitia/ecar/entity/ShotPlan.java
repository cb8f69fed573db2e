/*
 * Serializable shot plan: it carries the plan id and owner, name, count, company, default and
 * state flags, cover number, add limit, optional display flags, and four lists of ShotPlanItem.
 * The full constructor fills the scalar fields, and the item lists are attached afterwards through
 * setters. Boolean flags are boxed and may be null; only getIsRemark turns null into false.
 */
package com.calvitia.ecar.entity;

import java.io.Serializable;
import java.util.List;

public class ShotPlan implements Serializable {

    /**
     * Fixed explicitly so Java serialization does not compute one from the class shape; changing
     * it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 8315000888501950920L;

    /**
     * Leaves everything at its default: ints 0, apploadpic false, and the Long, Boolean, String
     * and list fields null.
     */
    public ShotPlan(){
    }

    /**
     * Sets every scalar field except apploadpic, which stays false; videos, mustPictures,
     * attachPictures and data stay null until their setters run.
     */
    public ShotPlan(Long _id, int id, Long userId, String name, int icount, String company, int isdefault, int istate, int coverSn, int maxAdd, Boolean isRemark, Boolean isShowCardealer, Boolean isShowPlanTips, String planTipsMsg) {
        this._id = _id;
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.icount = icount;
        this.company = company;
        this.isdefault = isdefault;
        this.istate = istate;
        this.coverSn = coverSn;
        this.maxAdd = maxAdd;
        this.isRemark = isRemark;
        this.isShowCardealer = isShowCardealer;
        this.isShowPlanTips = isShowPlanTips;
        this.planTipsMsg = planTipsMsg;
    }

    /**
     * Not set by either constructor, so it is false unless setApploadpic is called.
     */
    boolean apploadpic;

    int id;

    Long userId;

    String name;

    String company;

    int isdefault;

    int icount;

    int istate;

    int coverSn;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcount() {
        return icount;
    }

    public void setIcount(int icount) {
        this.icount = icount;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public int getIstate() {
        return istate;
    }

    public void setIstate(int istate) {
        this.istate = istate;
    }

    public int getCoverSn() {
        return coverSn;
    }

    public void setCoverSn(int coverSn) {
        this.coverSn = coverSn;
    }

    public boolean isApploadpic() {
        return apploadpic;
    }

    public void setApploadpic(boolean apploadpic) {
        this.apploadpic = apploadpic;
    }

    public void setVideos(List<ShotPlanItem> videos) {
        this.videos = videos;
    }

    /**
     * These four lists are null until assigned, and each holds shared ShotPlanItem references, not
     * copies.
     */
    List<ShotPlanItem> videos;
    List<ShotPlanItem> mustPictures;
    List<ShotPlanItem> attachPictures;
    List<ShotPlanItem> data;

    public void setMustPictures(List<ShotPlanItem> mustPictures) {
        this.mustPictures = mustPictures;
    }

    public void setAttachPictures(List<ShotPlanItem> attachPictures) {
        this.attachPictures = attachPictures;
    }

    public void setData(List<ShotPlanItem> data) {
        this.data = data;
    }

    public List<ShotPlanItem> getData() {
        return data;
    }

    /**
     * A Long key kept apart from the int id, so the two can differ and a null _id is possible.
     */
    Long _id;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    int maxAdd;
    Boolean isRemark;
    Boolean isShowCardealer;
    Boolean isShowPlanTips;
    String planTipsMsg;

    public int getMaxAdd() {
        return maxAdd;
    }

    public void setMaxAdd(int maxAdd) {
        this.maxAdd = maxAdd;
    }

    /**
     * Maps null to false; for example, an unset flag reads as false and Boolean.TRUE reads as
     * true.
     */
    public Boolean getIsRemark() {
        return isRemark == null ? false : isRemark;
    }

    public void setIsRemark(Boolean remark) {
        isRemark = remark;
    }

    /**
     * May return null, so a caller that unboxes it must handle an unset value first.
     */
    public Boolean getIsShowCardealer() {
        return isShowCardealer;
    }

    public void setIsShowCardealer(Boolean showCardealer) {
        isShowCardealer = showCardealer;
    }

    /**
     * Like getIsShowCardealer, this returns the raw Boolean, which can be null.
     */
    public Boolean getIsShowPlanTips() {
        return isShowPlanTips;
    }

    public void setIsShowPlanTips(Boolean showPlanTips) {
        isShowPlanTips = showPlanTips;
    }

    public String getPlanTipsMsg() {
        return planTipsMsg;
    }

    public void setPlanTipsMsg(String planTipsMsg) {
        this.planTipsMsg = planTipsMsg;
    }



}
