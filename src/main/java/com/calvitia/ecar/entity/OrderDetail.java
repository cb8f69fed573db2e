/*
 * Holds an order's detail as Gson reads it from JSON. Each annotated field takes the value under
 * its @SerializedName key, and unannotated fields are matched by their own field name under Gson's
 * default naming. Nested types carry the repeated parts: media file entries, RestInfo term/value
 * pairs, and a Data object that groups four lists of DataItem key/value pairs. A few raw int or
 * String flags become booleans by comparison with 1 or "1". The nested types implement
 * Serializable as well, because Java serialization of an OrderDetail needs every object it reaches
 * to be serializable.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are private and reached through getters and setters. RecentOrderItem extends this class
 * and adds its own JSON keys on top of these.
 */
public class OrderDetail implements java.io.Serializable {

    /**
     * One entry of the file_info list. It holds a sequence number, a url and a minurl, a tag, and
     * the itype number that isPhoto tests.
     */
    public static class MediaFileInfo implements Serializable{

        /**
         * The raw number is kept here and read back only through isPhoto; there is a setter for it
         * but no getter.
         */
        @SerializedName("itype")
        private int mIType;

        @SerializedName("seq")
        private int mSeq;

        @SerializedName("url")
        private String mUrl;

        @SerializedName("minurl")
        private String mMinUrl;

        @SerializedName("tag")
        private String mTag;

        public int getSeq() {
            return mSeq;
        }

        public void setSeq(int seq) {
            this.mSeq = seq;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            this.mUrl = url;
        }

        public String getMinUrl() {
            return mMinUrl;
        }

        public void setMinUrl(String minUrl) {
            this.mMinUrl = minUrl;
        }

        public String getTag() {
            return mTag;
        }

        public void setTag(String tag) {
            this.mTag = tag;
        }

        /**
         * True only for itype 1. A missing key leaves the int at 0, so such an entry is not a
         * photo, and neither is one with itype 2 or any other value.
         */
        public boolean isPhoto() {
            return mIType == 1;
        }

        public void setIType(int IType) {
            this.mIType = IType;
        }
    }

    /**
     * One entry of the restinfo array: an int term paired with a String value, both kept exactly
     * as sent.
     */
    public static class RestInfo implements Serializable {

        /**
         * Primitive int, so an entry without rest_term reads as 0 rather than null.
         */
        @SerializedName("rest_term")
        private int mRestTerm;

        @SerializedName("rest_value")
        private String mRestValue;

        public int getRestTerm() {
            return mRestTerm;
        }

        public void setRestTerm(int restTerm) {
            this.mRestTerm = restTerm;
        }

        public String getRestValue() {
            return mRestValue;
        }

        public void setRestValue(String restValue) {
            this.mRestValue = restValue;
        }
    }

    /**
     * Most descriptive values here, including prices, mileage and times, arrive and stay as
     * Strings; this class does no parsing or validation.
     */
    @SerializedName("cartype")
    private String mCarType;

    @SerializedName("accidenttype")
    private String mCarStatus;

    @SerializedName("tradeprice")
    private String mTradePrice;

    @SerializedName("accessprice")
    private String mEvaluationPrice;

    @SerializedName("overdate")
    private String mEvaluationAvailableTime;

    public String getImgUrl() {
        return mImgUrl;
    }

    public void setImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    private String mImgUrl;

    /**
     * Null when restinfo is absent, so callers that iterate it must check for null first. For this
     * List-typed field Gson builds an ArrayList.
     */
    @SerializedName("restinfo")
    private List<RestInfo> mRestInfoList;

    /**
     * Raw int read two ways: isOver tests it for 1, and getIsOver returns the number unchanged.
     */
    @SerializedName("isover")
    private int mIsOver;

    /**
     * Uses the same JSON key, itype, as MediaFileInfo.mIType, but at order level it is returned as
     * a plain int with no boolean helper.
     */
    @SerializedName("itype")
    private int mOrderType;

    @SerializedName("reportdate")
    private String mCompleteTime;

    @SerializedName("apply_time")
    private String mUploadTime;

    @SerializedName("car_Vin")
    private String mVin;

    @SerializedName("gbno")
    private String mCarLicense;

    @SerializedName("car_km")
    private String mCarKm;

    @SerializedName("loantype")
    private String mProductType;

    @SerializedName("stockarea")
    private String mStockArea;

    @SerializedName("accdient_content")
    private String mAccidentContent;

    /**
     * Primitive boolean, so it is false when the key is missing.
     */
    @SerializedName("showAccdientCotent")
    private boolean mShowAccidentContent;

    @SerializedName("pre_endtime")
    private String mPreEvaluationEndTime;

    /**
     * String flag returned raw, with no boolean helper, unlike the showappprice flag below.
     */
    @SerializedName("pre_showbtn")
    private String mShowPreEvaluationBtn;

    /**
     * Kept as a String; isShowEvaluationPrice turns it into a boolean.
     */
    @SerializedName("showappprice")
    private String mShowEvaluationPrice;

    /**
     * Int flag that getCanModifyLoanType exposes only as a boolean.
     */
    @SerializedName("modifyloantype")
    private int mCanModifyLoanType;

    /**
     * String flag read raw by getHasPreOrderChange and as a boolean by hasPreOrderChange.
     */
    @SerializedName("is_prechanged")
    private String mHasPreOrderChange;

    @SerializedName("modifyloantypeName")
    private String mModifyLoanTypeName;

    @SerializedName("appraisalreport")
    private String appraisalreport;

    @SerializedName("shotname")
    private String mShortName;

    @SerializedName("sysno")
    private String mSystenOrder;

    /**
     * Reads the public feedback field. The accessor name differs from the field name, but both
     * refer to the same reference.
     */
    public EvaluateEntity getEvaluateEntity() {
        return feedback;
    }

    public void setEvaluateEntity(EvaluateEntity evaluateEntity) {
        feedback = evaluateEntity;
    }

    /**
     * Public and unannotated, so by default Gson maps it from the feedback key. Other code may
     * also assign it directly, without going through setEvaluateEntity.
     */
    public EvaluateEntity feedback;

    /**
     * Null when the sqb_data key is absent. Each of the four lists inside it can also be null on
     * its own.
     */
    @SerializedName("sqb_data")
    private Data sqb_data;

    public Data getSqb_data() {
        return sqb_data;
    }

    public void setSqb_data(Data sqb_data) {
        this.sqb_data = sqb_data;
    }

    /**
     * A single key/value string pair. The fields are public and unannotated, so the JSON keys are
     * key and value, and the accessors are optional.
     */
    public static class DataItem implements Serializable {
        public String key;
        public String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Groups the pairs into four lists whose field names are also their JSON keys. The type is
     * declared as ArrayList, so the setters accept only ArrayList instances.
     */
    public static class Data implements Serializable {
        public ArrayList<DataItem> basic_data;
        public ArrayList<DataItem> equipment_depreciation_data;
        public ArrayList<DataItem> ornament_depreciation_data;
        public ArrayList<DataItem> services_data;

        public ArrayList<DataItem> getServices_data() {
            return services_data;
        }

        public void setServices_data(ArrayList<DataItem> services_data) {
            this.services_data = services_data;
        }

        public ArrayList<DataItem> getBasic_data() {
            return basic_data;
        }

        public void setBasic_data(ArrayList<DataItem> basic_data) {
            this.basic_data = basic_data;
        }

        public ArrayList<DataItem> getEquipment_depreciation_data() {
            return equipment_depreciation_data;
        }

        public void setEquipment_depreciation_data(ArrayList<DataItem> equipment_depreciation_data) {
            this.equipment_depreciation_data = equipment_depreciation_data;
        }

        public ArrayList<DataItem> getOrnament_depreciation_data() {
            return ornament_depreciation_data;
        }

        public void setOrnament_depreciation_data(ArrayList<DataItem> ornament_depreciation_data) {
            this.ornament_depreciation_data = ornament_depreciation_data;
        }
    }

    public String getShortName() {
        return mShortName;
    }

    public void setShortName(String mShortName) {
        this.mShortName = mShortName;
    }

    public String getAppraisalReport() {
        return appraisalreport;
    }

    public void setAppraisalReport(String appraisalreport) {
        this.appraisalreport = appraisalreport;
    }

    public String getCarType() {
        return mCarType;
    }

    public void setCarType(String carType) {
        this.mCarType = carType;
    }

    public String getEvaluationPrice() {
        return mEvaluationPrice;
    }

    public void setEvaluationPrice(String evaluationPrice) {
        this.mEvaluationPrice = evaluationPrice;
    }

    public List<RestInfo> getRestInfoList() {
        return mRestInfoList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getRestInfoList.
     */
    public void setRestInfoList(List<RestInfo> restInfoList) {
        this.mRestInfoList = restInfoList;
    }

    public String getSystenOrder() {
        return mSystenOrder;
    }

    public void setSystenOrder(String systenOrder) {
        this.mSystenOrder = systenOrder;
    }

    public String getProductType() {
        return mProductType;
    }

    public void setProductType(String productType) {
        this.mProductType = productType;
    }

    public String getEvaluationAvailableTime() {
        return mEvaluationAvailableTime;
    }

    public void setEvaluationAvailableTime(String evaluationAvailableTime) {
        this.mEvaluationAvailableTime = evaluationAvailableTime;
    }

    /**
     * True only when isover is 1; 0, 2 or a missing key all give false.
     */
    public boolean isOver() {
        return mIsOver == 1;
    }

    public void setIsOver(int isOver) {
        this.mIsOver = isOver;
    }

    public int getOrderType() {
        return mOrderType;
    }

    public void setOrderType(int orderType) {
        this.mOrderType = orderType;
    }

    public String getCompleteTime() {
        return mCompleteTime;
    }

    public void setCompleteTime(String completeTime) {
        this.mCompleteTime = completeTime;
    }

    public String getUploadTime() {
        return mUploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.mUploadTime = uploadTime;
    }

    public String getVin() {
        return mVin;
    }

    public void setVin(String vin) {
        this.mVin = vin;
    }

    public String getCarLicense() {
        return mCarLicense;
    }

    public void setCarLicense(String carLicense) {
        this.mCarLicense = carLicense;
    }

    public String getCarKm() {
        return mCarKm;
    }

    public void setCarKm(String carKm) {
        this.mCarKm = carKm;
    }

    public String getCarStatus() {
        return mCarStatus;
    }

    public void setCarStatus(String carStatus) {
        this.mCarStatus = carStatus;
    }

    public String getStockArea() {
        return mStockArea;
    }

    public void setStockArea(String stockArea) {
        this.mStockArea = stockArea;
    }

    public String getTradePrice() {
        return mTradePrice;
    }

    public void setTradePrice(String tradePrice) {
        this.mTradePrice = tradePrice;
    }

    public String getAccidentContent() {
        return mAccidentContent;
    }

    public void setAccidentContent(String accidentContent) {
        this.mAccidentContent = accidentContent;
    }

    public boolean isShowAccidentContent() {
        return mShowAccidentContent;
    }

    public void setShowAccidentContent(boolean showAccidentContent) {
        this.mShowAccidentContent = showAccidentContent;
    }

    public String getPreEvaluationEndTime() {
        return mPreEvaluationEndTime;
    }

    public void setPreEvaluationEndTime(String preEvaluationEndTime) {
        this.mPreEvaluationEndTime = preEvaluationEndTime;
    }

    public String getShowPreEvaluationBtn() {
        return mShowPreEvaluationBtn;
    }

    public void setShowPreEvaluationBtn(String showPreEvaluationBtn) {
        this.mShowPreEvaluationBtn = showPreEvaluationBtn;
    }

    public String getShowEvaluationPrice() {
        return mShowEvaluationPrice;
    }

    /**
     * Checks for null first, so a missing showappprice yields false instead of throwing. The match
     * is exact: "1" gives true, while " 1", "01" or "true" give false.
     */
    public boolean isShowEvaluationPrice(){
        return mShowEvaluationPrice != null && mShowEvaluationPrice.equals("1");
    }

    public void setShowEvaluationPrice(String showEvaluationPrice) {
        this.mShowEvaluationPrice = showEvaluationPrice;
    }

    public String getHasPreOrderChange() {
        return mHasPreOrderChange;
    }

    public void setHasPreOrderChange(String hasPreOrderChange) {
        this.mHasPreOrderChange = hasPreOrderChange;
    }

    /**
     * Applies the same exact "1" test as isShowEvaluationPrice to is_prechanged; null gives false.
     */
    public boolean hasPreOrderChange() {
        return mHasPreOrderChange != null && mHasPreOrderChange.equals("1");
    }

    /**
     * Despite the get prefix, this returns a boolean: true for modifyloantype 1 and false for 0 or
     * any other number.
     */
    public boolean getCanModifyLoanType() {
        return mCanModifyLoanType == 1;
    }

    public void setCanModifyLoanType(int canModifyLoanType) {
        this.mCanModifyLoanType = canModifyLoanType;
    }

    public String getModifyLoanTypeName() {
        return mModifyLoanTypeName;
    }

    public void setModifyLoanTypeName(String modifyLoanTypeName) {
        this.mModifyLoanTypeName = modifyLoanTypeName;
    }


    /**
     * Raw counterpart of isOver, for callers that need the number itself, for example to tell 0
     * from 2.
     */
    public int getIsOver() {
        return mIsOver;
    }


    /**
     * The cover field starts at 3. OrderDetail has an implicit no-argument constructor, so Gson
     * runs that initializer before reading. A JSON without cover therefore leaves 3, while
     * "cover": 1 replaces it with 1.
     */
    public int getCoverSn() {
        return mCoverSn;
    }

    public void setCoverSn(int coverSn) {
        this.mCoverSn = coverSn;
    }

    //封面序号
    @SerializedName("cover")
    private int mCoverSn = 3;

    // 文件
    @SerializedName("file_info")
    private List<MediaFileInfo> mFileList;

    /**
     * Null when file_info is absent. For each entry, isPhoto separates photos from other media by
     * itype.
     */
    public List<MediaFileInfo> getFileList() {
        return mFileList;
    }

    public void setFileList(List<MediaFileInfo> mFileList) {
        this.mFileList = mFileList;
    }

    /**
     * These four are boxed Integer or String, so an absent key leaves null rather than 0. Unboxing
     * getShowAppAccident, getPre2NormalType or getVehicle_type into an int then throws
     * NullPointerException.
     */
    @SerializedName("show_app_accident")
    private Integer showAppAccident;

    @SerializedName("pre2NormalType")
    private Integer pre2NormalType;

    @SerializedName("jinjianPic")
    private String jinjianPic;

    @SerializedName("vehicle_type")
    private Integer vehicle_type;

    public Integer getShowAppAccident() {
        return showAppAccident;
    }

    public void setShowAppAccident(Integer showAppAccident) {
        this.showAppAccident = showAppAccident;
    }

    public Integer getPre2NormalType() {
        return pre2NormalType;
    }

    public void setPre2NormalType(Integer pre2NormalType) {
        this.pre2NormalType = pre2NormalType;
    }

    public String getJinjianPic() {
        return jinjianPic;
    }

    public void setJinjianPic(String jinjianPic) {
        this.jinjianPic = jinjianPic;
    }

    public Integer getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(Integer vehicle_type) {
        this.vehicle_type = vehicle_type;
    }


}
