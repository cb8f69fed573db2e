/*
 * A greenDAO entity holding one saved valuation per user: the model and mileage inputs, the area,
 * the buy and sale prices, and three raw JSON strings. getDao returns the DAO from the DbUtils
 * session. getDatas narrows a query to one userId, and getList sorts any query on this DAO by
 * mdate, newest first, then runs it. The id and userId setters return this so they can be chained;
 * the other setters return void.
 */
package com.calvitia.ecar.entity;

import com.calvitia.ecar.db.ValueHistoryBeanDao;
import com.calvitia.ecar.utils.db.DbUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ValueHistoryBean {
    private String modelid;
    private String miles;
    private String firstregtime;
    private String areaid;
    private String area;
    /**
     * This is the timestamp getList sorts on in descending order. Unlike the other columns it is a
     * public field.
     */
    public long mdate;
    private String buyPrice;
    private String salePrice;
    private String fullname;
    private String province;
    private String formJson;
    private String hisJson;
    private String carDetailJson;
    /**
     * It is boxed, so it can be null, which the primitive userId cannot.
     */
    private Long id;

    /**
     * userId comes between fullname and province in this argument list, not next to id, so callers
     * must follow this exact order.
     */
    public ValueHistoryBean(Long id, String modelid, String miles, String firstregtime, String areaid, String area,
            long mdate, String buyPrice, String salePrice, String fullname, long userId, String province, String formJson,
             String hisJson, String carDetailJson) {
        this.id = id;
        this.modelid = modelid;
        this.miles = miles;
        this.firstregtime = firstregtime;
        this.areaid = areaid;
        this.area = area;
        this.mdate = mdate;
        this.buyPrice = buyPrice;
        this.salePrice = salePrice;
        this.fullname = fullname;
        this.userId = userId;
        this.province = province;
        this.formJson = formJson;
        this.hisJson = hisJson;
        this.carDetailJson = carDetailJson;
    }

    public ValueHistoryBean() {
    }

    public Long getId() {
        return id;
    }

    /**
     * This is the owner of the row and the only filter getDatas applies. An object built with the
     * no-arg constructor holds 0 here until it is set.
     */
    private long userId;

    public long getUserId() {
        return userId;
    }

    /**
     * It returns this for chaining, for example new ValueHistoryBean().setId(null).setUserId(5).
     */
    public ValueHistoryBean setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public ValueHistoryBean setId(Long id) {
        this.id = id;
        return this;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public String getFirstregtime() {
        return firstregtime;
    }

    public void setFirstregtime(String firstregtime) {
        this.firstregtime = firstregtime;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public long getMdate() {
        return mdate;
    }

    public void setMdate(long mdate) {
        this.mdate = mdate;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getFormJson() {
        return formJson;
    }

    public void setFormJson(String formJson) {
        this.formJson = formJson;
    }

    public String getHisJson() {
        return hisJson;
    }

    public void setHisJson(String hisJson) {
        this.hisJson = hisJson;
    }

    public String getCarDetailJson() {
        return carDetailJson;
    }

    public void setCarDetailJson(String carDetailJson) {
        this.carDetailJson = carDetailJson;
    }

    /**
     * The DAO is fetched from the DbUtils session on every call rather than being cached.
     */
    public static ValueHistoryBeanDao getDao() {
        return DbUtils.getDaoSession().getValueHistoryBeanDao();
    }

    /**
     * Rows whose userId equals the argument come back newest first. When the user has none, the
     * result is an empty list.
     */
    public static List<ValueHistoryBean> getDatas(long userId) {
        return getList(getDao().queryBuilder().where(ValueHistoryBeanDao.Properties.UserId.eq(userId)));
    }

    /**
     * The descending Mdate order is appended to the builder passed in, so any filters it already
     * holds are kept. For example, rows with mdate 100, 300 and 200 come back as 300, 200, 100.
     */
    public static List<ValueHistoryBean> getList(QueryBuilder queryBuilder) {
        return queryBuilder.orderDesc(ValueHistoryBeanDao.Properties.Mdate).build().list();
    }
}
