/*
 * Carries a pre-order as Gson reads it: vehicle and registration details, owner and user contact
 * fields, shot plan and loan type ids, and the list of attached files. It also holds the pairs
 * that map pre-order file sequence numbers to normal-order ones, together with the normal shot
 * plan id. Every getter and setter passes its value through unchanged, so any parsing of dates,
 * prices or coordinates happens in callers. Several JSON keys differ from the field names, for
 * example id fills mTradeId and tag fills mName, so look up keys in the annotations.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PreOrderDownloadInfo {

    @SerializedName("gid")
    private String mGid;

    /**
     * Primitive int, 0 when shotplanid is missing. normalShotplanid below is an Integer instead
     * and can be null.
     */
    @SerializedName("shotplanid")
    private int mShotPlanId;

    @SerializedName("loantypeid")
    private int mLoanTypeId;

    @SerializedName("markno")
    private String mMarkNo;

    @SerializedName("tradeprice")
    private String mTradePrice;

    @SerializedName("stockplace")
    private String mStockPlace;

    @SerializedName("insurance")
    private String mInsurance;

    @SerializedName("car_vin")
    private String mVin;

    @SerializedName("gbno")
    private String mCarLicense;

    @SerializedName("car_EngineNo")
    private String mEngineNo;

    @SerializedName("car_RegDate")
    private String mRegDate;

    @SerializedName("car_ReleaseDate")
    private String carReleaseDate;

    @SerializedName("car_Addr")
    private String mCarAddr;

    @SerializedName("car_Owner")
    private String mCarOwner;

    @SerializedName("car_FactoryType")
    private String mCarFactoryType;

    @SerializedName("car_Usetype")
    private String mUseType;

    @SerializedName("car_Cartype")
    private String mCarType;

    @SerializedName("user_tel")
    private String mUserTel;

    @SerializedName("user_phonecode")
    private String mUserPhoneCode;

    @SerializedName("id")
    private String mTradeId;

    /**
     * Null when files is absent. For this List-typed field Gson builds an ArrayList.
     */
    @SerializedName("files")
    private List<PreOrderFileInfo> mOrderFileList;

    /**
     * Boxed, so null means the key was missing. Unboxing it to an int without a check throws
     * NullPointerException.
     */
    @SerializedName(value = "normal_shotplanid")
    private Integer normalShotplanid;

    // 预定单转换的正常单序号对应关系
    @SerializedName("normal_files")
    private ArrayList<Pre2normalRelation> normalFiles;

    @SerializedName("shot_remark")
    private String shot_remark;

    /**
     * Explicit no-argument constructor. A new instance starts with null, 0 or false in every field
     * until values are assigned.
     */
    public PreOrderDownloadInfo() {

    }

    public String getGid() {
        return mGid;
    }

    public void setGid(String gid) {
        mGid = gid;
    }


    public int getShotPlanId() {
        return mShotPlanId;
    }

    public void setShotPlanId(int shotPlanId) {
        mShotPlanId = shotPlanId;
    }

    public int getLoanTypeId() {
        return mLoanTypeId;
    }

    public void setLoanTypeId(int loanTypeId) {
        mLoanTypeId = loanTypeId;
    }

    public String getTradeId() {
        return mTradeId;
    }

    public void setTradeId(String tradeId) {
        mTradeId = tradeId;
    }

    public String getMarkNo() {
        return mMarkNo;
    }

    public void setMarkNo(String markNo) {
        this.mMarkNo = markNo;
    }

    public String getTradePrice() {
        return mTradePrice;
    }

    public void setTradePrice(String tradePrice) {
        this.mTradePrice = tradePrice;
    }

    public String getStockPlace() {
        return mStockPlace;
    }

    public void setStockPlace(String stockPlace) {
        this.mStockPlace = stockPlace;
    }

    public String getInsurance() {
        return mInsurance;
    }

    public void setInsurance(String insurance) {
        this.mInsurance = insurance;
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

    public String getEngineNo() {
        return mEngineNo;
    }

    public void setEngineNo(String engineNo) {
        this.mEngineNo = engineNo;
    }

    public String getRegDate() {
        return mRegDate;
    }

    public void setRegDate(String regDate) {
        this.mRegDate = regDate;
    }

    public String getCarReleaseDate() {
        return carReleaseDate;
    }

    public void setCarReleaseDate(String carReleaseDate) {
        this.carReleaseDate = carReleaseDate;
    }

    public String getCarAddr() {
        return mCarAddr;
    }

    public void setCarAddr(String carAddr) {
        this.mCarAddr = carAddr;
    }

    public String getCarOwner() {
        return mCarOwner;
    }

    public void setCarOwner(String carOwner) {
        this.mCarOwner = carOwner;
    }

    public String getCarFactoryType() {
        return mCarFactoryType;
    }

    public void setCarFactoryType(String carFactoryType) {
        this.mCarFactoryType = carFactoryType;
    }

    public String getUseType() {
        return mUseType;
    }

    public void setUseType(String useType) {
        this.mUseType = useType;
    }

    public String getCarType() {
        return mCarType;
    }

    public void setCarType(String carType) {
        this.mCarType = carType;
    }

    public String getUserTel() {
        return mUserTel;
    }

    public void setUserTel(String userTel) {
        this.mUserTel = userTel;
    }

    public String getUserPhoneCode() {
        return mUserPhoneCode;
    }

    public void setUserPhoneCode(String userPhoneCode) {
        this.mUserPhoneCode = userPhoneCode;
    }

    public List<PreOrderFileInfo> getOrderFileList() {
        return mOrderFileList;
    }

    public void setOrderFileList(List<PreOrderFileInfo> orderFileList) {
        this.mOrderFileList = orderFileList;
    }

    public Integer getNormalShotplanid() {
        return normalShotplanid;
    }

    public void setNormalShotplanid(Integer normalShotplanid) {
        this.normalShotplanid = normalShotplanid;
    }

    /**
     * Returns the stored ArrayList itself, or null when normal_files is absent. Each element pairs
     * a preSn with a normalSn.
     */
    public ArrayList<Pre2normalRelation> getNormalFiles() {
        return normalFiles;
    }

    public void setNormalFiles(ArrayList<Pre2normalRelation> normalFiles) {
        this.normalFiles = normalFiles;
    }

    public String getShot_remark() {
        return shot_remark;
    }

    public void setShot_remark(String shot_remark) {
        this.shot_remark = shot_remark;
    }

    /**
     * Static nested, so it needs no enclosing PreOrderDownloadInfo instance. Here seq is a String
     * while Pre2normalRelation holds sequence numbers as Integer, so matching needs a conversion:
     * a file with seq "3" matches a relation with preSn 3 only after Integer.valueOf("3") or
     * String.valueOf(3).
     */
    public static class PreOrderFileInfo {
        @SerializedName("tag")
        private String mName;

        @SerializedName("seq")
        private String mSn;

        /**
         * Primitive boolean, false when need is missing.
         */
        @SerializedName("need")
        private boolean mNeed;

        @SerializedName("url")
        private String mUrl;

        @SerializedName("fileid")
        private String mServerId;

        /**
         * Int read from itype, 0 when absent. Unlike OrderDetail.MediaFileInfo, this class has no
         * helper that tests it.
         */
        @SerializedName("itype")
        private int mType;

        /**
         * Coordinates arrive and stay as Strings, so callers parse them. A missing key leaves
         * null, which Double.parseDouble rejects with an exception.
         */
        @SerializedName("longitude")
        private String mLongitude;

        @SerializedName("latitude")
        private String mLatitude;

        /**
         * Filled from the _ctime key and kept as an unparsed String.
         */
        @SerializedName("_ctime")
        private String mTime;

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            this.mName = name;
        }

        /**
         * Returns the raw seq String, for example "3", not a number.
         */
        public String getSn() {
            return mSn;
        }

        public void setSn(String sn) {
            this.mSn = sn;
        }

        public boolean isNeed() {
            return mNeed;
        }

        public void setNeed(boolean need) {
            this.mNeed = need;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            this.mUrl = url;
        }

        public String getServerId() {
            return mServerId;
        }

        public void setServerId(String serverId) {
            this.mServerId = serverId;
        }

        public int getType() {
            return mType;
        }

        public void setType(int type) {
            this.mType = type;
        }

        public String getLongitude() {
            return mLongitude;
        }

        public void setLongitude(String longitude) {
            this.mLongitude = longitude;
        }

        public String getLatitude() {
            return mLatitude;
        }

        public void setLatitude(String latitude) {
            this.mLatitude = latitude;
        }

        public String getTime() {
            return mTime;
        }

        public void setTime(String time) {
            this.mTime = time;
        }
    }

}
