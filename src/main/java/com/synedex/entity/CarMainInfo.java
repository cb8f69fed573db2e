/*
 * Holds one vehicle record, which the xUtils DbUtils annotations map to the table "carmaininfo",
 * with carId as the @Id primary key and each other annotated field stored in the column named in
 * its @Column. Most column names match the field names; overruleMsg, lastUpdateTime and
 * uploadstatus use the lower-case names "overrulemsg", "lastupdatetime" and "uploadstatus", and
 * hand-written SQL must use those. The class is Serializable, so a whole record can be written and
 * read with Java serialization. Two fields start with set values (needUpdate 0, uploadstatus -1),
 * and the primitive fields read 0 until set. Every other field is null until a setter or the
 * database fills it.
 */
package com.synedex.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 车辆信息表
 */
@Table(name = "carmaininfo")
public class CarMainInfo implements Serializable {

	/**
	 * 车辆ID
	 */
	@Id
	private Integer carId;
	/**
	 * 用户ID
	 */
	@Column(column = "userId")
	private Integer userId;

	/**
	 * 车辆所属人
	 */
	@Column(column = "orderOwer")
	private Integer orderOwer;


	/**
	 * 车主姓名
	 */
	@Column(column = "ownerName")
	private String ownerName;
	/**
	 * 订单号
	 */
	@Column(column = "applyNo")
	private String applyNo;

	/**
	 * 车辆查勘车库
	 */
	@Column(column = "stockArea")
	private String stockArea;

	/**
	 * 接车公司
	 */
	@Column(column = "undertakeCompany")
	private String undertakeCompany;
	/**
	 * 二手车价格
	 */
	@Column(column = "secondhandPrice")
	private String secondhandPrice;

	/**
	 * 注册日期
	 */
	@Column(column = "regDate")
	private String regDate;

	/**
	 * 车辆品牌
	 */
	@Column(column = "carBrand")
	private String carBrand;
	/**
	 * 发动机号码
	 */
	@Column(column = "engineNo")
	private String engineNo;


	/**
	 * 车订单状态
	 */
	@Column(column = "orderStatusValue")
	private int orderStatusValue;


	/**
	 * 车辆类型
	 */
	@Column(column = "carType")
	private String carType;
	/**
	 * 国标号码
	 */
	@Column(column = "gBNo")
	private String gBNo;
    /**
     * 车牌号码
     */
    @Column(column = "licNo")
    private String licNo;
	/**
	 * VIN号码
	 */
	@Column(column = "vinNo")
	private String vinNo;

	/**
	 * Text column with no set value, so it stays null until set or loaded.
	 */
	@Column(column = "serverId")
	private String serverId;

	/**
	 * 是否需要更新 0否 1是
	 */
	@Column(column = "needUpdate")
	private Integer needUpdate = 0;

	/**
	 * 拍摄驳回理由
	 */
	@Column(column = "overrulemsg")
	private String overruleMsg;

	/**
	 * An Integer rather than an int, so an unset value reads as null, not 0.
	 */
	@Column(column = "carSource")
	private Integer carSource;

	@Column(column = "oldAppNo")
	private String oldAppNo;

	/**
	 * The only java.util.Date column here; the other date-like fields (regDate, assessDate,
	 * updateApplyNoDate) are kept as plain Strings and are never parsed in this class.
	 */
	@Column(column = "endDate")
	private Date endDate;

    /**
     * 评估价
     */
    @Column(column = "assessPrice")
    private String assessPrice;

    /**
     * Nullable Integer, unlike the primitive orderStatusValue and loanProducts, which read 0 when
     * never set.
     */
    @Column(column = "isApplyNo")
    private Integer isApplyNo;

    @Column(column = "assessDate")
    private String assessDate;

    /**
     * Stored as free text; nothing here checks its format against assessDate or endDate.
     */
    @Column(column = "updateApplyNoDate")
    private String updateApplyNoDate;

    /**
     *最后更新时间
     */
    @Column(column = "lastupdatetime")
    private long lastUpdateTime;

	/**
	 *产品字段
	 */
	@Column(column = "loanProducts")
	private int loanProducts;

	/**
	 *车辆上传状态
	 */
	@Column(column = "uploadstatus")
	private Integer uploadstatus = -1;

    /**
     * Fixed serialization id, so records serialized earlier still read back after compatible field
     * changes; it is static and never stored as a column.
     */
    private static final long serialVersionUID = -3695784408749965554L;

    public Integer getCarId() {
        return carId;
    }

    public void setCarId(Integer carId) {
        this.carId = carId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Its setter is further down, after getServerId, not next to this getter.
     */
    public Integer getOrderOwer() {
        return orderOwer;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getStockArea() {
        return stockArea;
    }

    public void setStockArea(String stockArea) {
        this.stockArea = stockArea;
    }

    public String getUndertakeCompany() {
        return undertakeCompany;
    }

    public void setUndertakeCompany(String undertakeCompany) {
        this.undertakeCompany = undertakeCompany;
    }

    public String getSecondhandPrice() {
        return secondhandPrice;
    }

    public void setSecondhandPrice(String secondhandPrice) {
        this.secondhandPrice = secondhandPrice;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    /**
     * Primitive int, so a record whose status was never set reports 0.
     */
    public int getOrderStatusValue() {
        return orderStatusValue;
    }

    public void setOrderStatusValue(int orderStatusValue) {
        this.orderStatusValue = orderStatusValue;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    /**
     * Accessor names keep the field's lower-case "g", giving getgBNo and setgBNo.
     */
    public String getgBNo() {
        return gBNo;
    }

    public void setgBNo(String gBNo) {
        this.gBNo = gBNo;
    }

    public String getLicNo() {
        return licNo;
    }

    public void setLicNo(String licNo) {
        this.licNo = licNo;
    }

    public String getVinNo() {
        return vinNo;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }

    /**
     * Static accessor for the serialization id constant; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setOrderOwer(Integer orderOwer) {
        this.orderOwer = orderOwer;
    }

    /**
     * Starts at 0; the field comment gives 0 as no and 1 as yes, but the setter accepts any
     * Integer, including null.
     */
    public Integer getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(Integer needUpdate) {
        this.needUpdate = needUpdate;
    }

    /**
     * Maps to the lower-case column "overrulemsg", not "overruleMsg".
     */
    public String getOverruleMsg() {
        return overruleMsg;
    }

    public void setOverruleMsg(String overruleMsg) {
        this.overruleMsg = overruleMsg;
    }

    public Integer getCarSource() {
        return carSource;
    }

    public void setCarSource(Integer carSource) {
        this.carSource = carSource;
    }

    public String getOldAppNo() {
        return oldAppNo;
    }

    public void setOldAppNo(String oldAppNo) {
        this.oldAppNo = oldAppNo;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getAssessPrice() {
        return assessPrice;
    }

    public void setAssessPrice(String assessPrice) {
        this.assessPrice = assessPrice;
    }

    public Integer getIsApplyNo() {
        return isApplyNo;
    }

    public void setIsApplyNo(Integer isApplyNo) {
        this.isApplyNo = isApplyNo;
    }

    public String getAssessDate() {
        return assessDate;
    }

    public void setAssessDate(String assessDate) {
        this.assessDate = assessDate;
    }

    public String getUpdateApplyNoDate() {
        return updateApplyNoDate;
    }

    public void setUpdateApplyNoDate(String updateApplyNoDate) {
        this.updateApplyNoDate = updateApplyNoDate;
    }

    /**
     * Primitive long, so it reads 0 until set; this class does not fix its unit.
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

	public int getLoanProducts() {
		return loanProducts;
	}

	public void setLoanProducts(int loanProducts) {
		this.loanProducts = loanProducts;
	}

	/**
	 * Starts at -1, so a record that never had a status set can be told apart from one set to 0.
	 */
	public Integer getUploadstatus() {
		return uploadstatus;
	}

	public void setUploadstatus(Integer uploadstatus) {
		this.uploadstatus = uploadstatus;
	}
}
