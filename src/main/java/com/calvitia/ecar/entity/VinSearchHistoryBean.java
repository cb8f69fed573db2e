/*
 * A greenDAO entity that records one VIN search per user, holding the VIN, the model name, a Date
 * and a long mdate. getDatas filters the query to one userId, and getList orders any query on this
 * DAO by the date column, newest first, then runs it. The date column, not mdate, decides the
 * order of the results.
 */
package com.calvitia.ecar.entity;

import com.calvitia.ecar.db.VinSearchHistoryBeanDao;
import com.calvitia.ecar.utils.db.DbUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class VinSearchHistoryBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * value stays unchanged.
     */
    public static final long serialVersionUID = 74838L;
    public String vin;
    public String modelname;
    public Date date;
    /**
     * It is stored and exposed through a getter and setter, but the query helpers here never sort
     * or filter on it.
     */
    public long mdate;
    private Long id;

    public VinSearchHistoryBean(Long id, String vin, String modelname, Date date,
                                long mdate, long userId) {
        this.id = id;
        this.vin = vin;
        this.modelname = modelname;
        this.date = date;
        this.mdate = mdate;
        this.userId = userId;
    }

    public VinSearchHistoryBean() {
    }

    /**
     * The default is 0 until it is set through the constructor or the chaining setter.
     */
    private long userId;

    public long getUserId() {
        return userId;
    }

    public VinSearchHistoryBean setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public long getMdate() {
        return mdate;
    }

    public void setMdate(long mdate) {
        this.mdate = mdate;
    }

    public String getVin() {
        return vin;
    }

    public String getModelname() {
        return modelname;
    }

    public Date getDate() {
        return date;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public static VinSearchHistoryBeanDao getDao() {
        return DbUtils.getDaoSession().getVinSearchHistoryBeanDao();
    }

    /**
     * The boxed userId is passed straight into the equality condition. An empty list comes back
     * when no row matches.
     */
    public static List<VinSearchHistoryBean> getDatas(Long userId) {
        return getList(getDao().queryBuilder().where(VinSearchHistoryBeanDao.Properties.UserId.eq(userId)));
    }

    /**
     * It adds a descending Date order to the caller's builder and runs it. For example, searches
     * dated Monday, Wednesday and Tuesday come back as Wednesday, Tuesday, Monday.
     */
    public static List<VinSearchHistoryBean> getList(QueryBuilder queryBuilder) {
        return queryBuilder.orderDesc(VinSearchHistoryBeanDao.Properties.Date).build().list();
    }
}
