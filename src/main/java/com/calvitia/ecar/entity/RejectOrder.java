/*
 * Gson model of a rejected order: the order id, the rejection reason and times, flags, and the
 * list of files to re-upload, each a RejectOrderFile. Integer flags are read through boolean
 * helpers that compare against 1, so a missing or other value counts as false. The car order, shot
 * plan and selected photo count have no JSON name and are filled through setters, which ties the
 * rejection to local data. Both classes are Serializable, so an order can travel with its file
 * list.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RejectOrder implements Serializable {

    /**
     * The order id is kept as the String from the "id" key.
     */
    @SerializedName("id")
    private String mOrderId;

    // 驳回要补拍的照片集合列表
    @SerializedName("data")
    private ArrayList<RejectOrderFile> mRejectOrderFileList;

    // 驳回理由
    @SerializedName("rejectreason")
    private String mRejectReason;

    // 驳回时间
    @SerializedName("reject_time")
    private String mRejectTime;

    // 驳回结束时间
    @SerializedName("rejectendtime")
    private String mRejectEndTime;

    // 是否支持补拍
    @SerializedName("isOfflineReject")
    private Integer isOfflineReject;

    /**
     * Boxed, so a missing "isUpdateShot" key stays null rather than 0; getIsUpdateShot exposes
     * that raw value, and isUpdateShot() folds it to a boolean.
     */
    @SerializedName("isUpdateShot")
    private Integer isUpdateShot;
    public Integer getIsUpdateShot() {
        return isUpdateShot;
    }

    public void setIsUpdateShot(Integer isUpdateShot) {
        this.isUpdateShot = isUpdateShot;
    }

    /**
     * The null check must come before the comparison, because comparing a null Integer with 1
     * would unbox and throw. Traced: null gives false, 1 gives true, 0 or 2 gives false.
     */
    public boolean isUpdateShot() {
        if(null != isUpdateShot) {
            return isUpdateShot == 1;
        }
        return false;
    }

    private int mSelectShotPhotoCount;

    private CarOrder mCarOrder;
    private ShotPlan mShotPlan;

    /**
     * Boxed, unlike RejectOrderFile's primitive mShotPlanId, so an absent "shotplanid" reads as
     * null here but as 0 on each file.
     */
    @SerializedName("shotplanid")
    private Integer shotplanid;

    public Integer getShotplanid() {
        return shotplanid;
    }

    public void setShotplanid(Integer shotplanid) {
        this.shotplanid = shotplanid;
    }

    public Integer getIsOfflineReject() {
        return isOfflineReject;
    }

    public void setIsOfflineReject(Integer isOfflineReject) {
        this.isOfflineReject = isOfflineReject;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * order; it is null when "data" was absent.
     */
    public List<RejectOrderFile> getRejectOrderFileList() {
        return mRejectOrderFileList;
    }

    /**
     * Takes an ArrayList so the field keeps the concrete, Serializable list type that Gson also
     * fills.
     */
    public void setRejectOrderFileList(ArrayList<RejectOrderFile> mRejectOrderFileList) {
        this.mRejectOrderFileList = mRejectOrderFileList;
    }

    public String getRejectReason() {
        return mRejectReason;
    }

    public void setRejectReason(String mRejectReason) {
        this.mRejectReason = mRejectReason;
    }

    public String getRejectTime() {
        return mRejectTime;
    }

    public void setRejectTime(String mRejectTime) {
        this.mRejectTime = mRejectTime;
    }

    public String getRejectEndTime() {
        return mRejectEndTime;
    }

    public void setRejectEndTime(String rejectEndTime) {
        this.mRejectEndTime = rejectEndTime;
    }

    public int getSelectShotPhotoCount() {
        return mSelectShotPhotoCount;
    }

    public void setSelectShotPhotoCount(int selectShotPhotoCount) {
        this.mSelectShotPhotoCount = selectShotPhotoCount;
    }

    public CarOrder getCarOrder() {
        return mCarOrder;
    }

    public void setCarOrder(CarOrder carOrder) {
        this.mCarOrder = carOrder;
    }

    public ShotPlan getShotPlan() {
        return mShotPlan;
    }

    public void setShotPlan(ShotPlan shotPlan) {
        this.mShotPlan = shotPlan;
    }

    /**
     * One rejected file slot. It mirrors a ShotPlanItem's type, need, limit, local-upload, shape,
     * example and background fields, and adds reject details. Each flag is a primitive int, so a
     * missing key leaves 0 and every boolean helper returns false.
     */
    public static class RejectOrderFile implements Serializable {

        @SerializedName("fileid")
        private String mFileId;

        // 驳回理由
        @SerializedName("rejectreason")
        private String mRejectReason;

        // 驳回时间
        @SerializedName("mdate")
        private String mRejectDate;

        // 第几张
        @SerializedName("sn")
        private int mSn;

        // 图片名
        @SerializedName("filename")
        private String mFileName;

        // 所属的方案
        @SerializedName("shotplanid")
        private int mShotPlanId;

        // 是否要补拍 1-要补拍 否则不需要
        @SerializedName("is_bupai")
        private int mIsSupplePhoto;

        // 上传文件类型 1-照片 2-视频
        @SerializedName("itype")
        private int mIType;

        /**
         * Uses the same key names as ShotPlanItem's ineed field; isNeed() treats only 1 as true.
         */
        @SerializedName("ineed")
        private int mNeed;

        /**
         * Taken from "ilimit", the same key name as ShotPlanItem's ilimit, and stored as a
         * primitive that defaults to 0 when absent.
         */
        @SerializedName("ilimit")
        private int mFileLimit;

        // 角度
        @SerializedName("ishape")
        private String mShotShape;

        // 示例图地址
        @SerializedName("iexample")
        private String mShotExample;

        // 驳回允许本地的情况
        @SerializedName("islocal")
        private int mAllowUploadLocal;

        // 背景
        @SerializedName("ibackground")
        private String mShotBackground;

        /**
         * Left null when "guide_urls" is missing, so callers must check before iterating.
         */
        @SerializedName("guide_urls")
        private ArrayList<String> guide_urls;

        public String getFileId() {
            return mFileId;
        }

        public void setFileId(String fileId) {
            this.mFileId = fileId;
        }

        public String getRejectReason() {
            return mRejectReason;
        }

        public void setRejectReason(String rejectReason) {
            this.mRejectReason = rejectReason;
        }

        public String getRejectDate() {
            return mRejectDate;
        }

        public void setRejectDate(String rejectDate) {
            this.mRejectDate = rejectDate;
        }

        public int getSn() {
            return mSn;
        }

        public void setSn(int sn) {
            this.mSn = sn;
        }

        public String getFileName() {
            return mFileName;
        }

        public void setFileName(String fileName) {
            this.mFileName = fileName;
        }

        public int getShotPlanId() {
            return mShotPlanId;
        }

        public void setShotPlanId(int shotPlanId) {
            this.mShotPlanId = shotPlanId;
        }

        public int getIsSupplePhoto() {
            return mIsSupplePhoto;
        }

        /**
         * Any value but 1 gives false, including the 0 left by a missing "is_bupai".
         */
        public boolean isSupplePhoto() {
            return getIsSupplePhoto() == 1; // 是否要补拍 1-要补拍 否则不需要
        }

        public void setIsSupplePhoto(int isSupplePhoto) {
            this.mIsSupplePhoto = isSupplePhoto;
        }

        public int getIType() {
            return mIType;
        }

        public void setIType(int type) {
            this.mIType = type;
        }

        /**
         * Only 1 counts as a photo; 2, and the 0 left by a missing "itype", both give false.
         */
        public boolean isPhoto() {
            return getIType() == 1; // 上传文件类型 1-照片 2-视频
        }

        public int getFileLimit() {
            return mFileLimit;
        }

        public void setFileLimit(int fileLimit) {
            this.mFileLimit = fileLimit;
        }

        public int getNeed() {
            return mNeed;
        }

        public void setNeed(int need) {
            this.mNeed = need;
        }

        /**
         * Only 1 gives true; for example 0 or 2 gives false.
         */
        public boolean isNeed() {
            return getNeed() == 1;
        }

        public int getAllowUploadLocal() {
            return mAllowUploadLocal;
        }

        public void setAllowUploadLocal(int allowUploadLocal) {
            mAllowUploadLocal = allowUploadLocal;
        }

        /**
         * Only 1 gives true; the default 0 from a missing "islocal" gives false.
         */
        public boolean isAllowUploadLocal() {
            return getAllowUploadLocal() == 1;
        }

        public String getShotShape() {
            return mShotShape;
        }

        public void setShotShape(String shotShape) {
            this.mShotShape = shotShape;
        }

        public String getShotExample() {
            return mShotExample;
        }

        public void setShotExample(String shotExample) {
            this.mShotExample = shotExample;
        }

        public String getShotBackground() {
            return mShotBackground;
        }

        public void setShotBackground(String shotBackground) {
            this.mShotBackground = shotBackground;
        }

        /**
         * Returns the stored list itself, so edits by a caller change this file entry.
         */
        public ArrayList<String> getGuide_urls() {
            return guide_urls;
        }

        public void setGuide_urls(ArrayList<String> guide_urls) {
            this.guide_urls = guide_urls;
        }
    }

}
