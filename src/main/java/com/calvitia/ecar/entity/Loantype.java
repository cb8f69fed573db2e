/*
 * Caches Loantype rows per user in the local database. Each row is identified by the server id
 * plus the login user id, and the local _id is the table key. insertOrReplace finds an existing
 * row for the same id and user and reuses its _id, so the write overwrites that row. The static
 * readers fetch one row by id and user (with an int or a String id, or only when istate is 1), or
 * list all of a user's rows in a given istate.
 */
package com.calvitia.ecar.entity;

import com.calvitia.ecar.db.LoantypeDao;
import com.calvitia.ecar.utils.db.DbUtils;

import java.util.List;

public class Loantype {


    /**
     * 数据库ID
     */
    Long _id;
    /**
     * 接口返回的id
     */
    int id;
    String name;
    /**
     * 是否启用
     */
    int istate;
    /**
     * The registration-date bounds are kept as plain strings; nothing here parses or compares
     * them.
     */
    String maxregdate;
    String minregdate;
    /**
     * 产品说明
     */
    String productdefinition;

    /**
     * 登陆用的id
     */
    Long userId;


    public Loantype(Long _id, int id, Long userId, String name, int istate,
            String maxregdate, String minregdate, String productdefinition) {
        this._id = _id;
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.istate = istate;
        this.maxregdate = maxregdate;
        this.minregdate = minregdate;
        this.productdefinition = productdefinition;
    }

    public Loantype() {
    }


    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIstate() {
        return this.istate;
    }

    public void setIstate(int istate) {
        this.istate = istate;
    }

    public String getMaxregdate() {
        return this.maxregdate;
    }

    public void setMaxregdate(String maxregdate) {
        this.maxregdate = maxregdate;
    }

    public String getMinregdate() {
        return this.minregdate;
    }

    public void setMinregdate(String minregdate) {
        this.minregdate = minregdate;
    }

    public String getProductdefinition() {
        return this.productdefinition;
    }

    public void setProductdefinition(String productdefinition) {
        this.productdefinition = productdefinition;
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * id and userId must be set first because they form the lookup. For example, if a row with id
     * 3, user 10 and _id 5 is stored, saving a new Loantype with id 3 and user 10 sets its _id to
     * 5 and replaces that row, while a Loantype with id 3 for user 11 does not match it.
     */
    public void insertOrReplace() {
        Loantype old = DbUtils.getDaoSession().
                getLoantypeDao().
                queryBuilder().
                where(LoantypeDao.Properties.Id.eq(getId()),
                        LoantypeDao.Properties.UserId.eq(getUserId())).
                build().unique();
        if (old != null) {
            // When a match exists, this overwrites any _id the caller set.
            set_id(old.get_id());
        }
        DbUtils.getDaoSession().insertOrReplace(this);
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }


    /**
     * Returns null when no row matches; unique() expects at most one.
     */
    public static Loantype getEntity(Long loginId, int key) {
        return DbUtils.getDaoSession().
                getLoantypeDao().
                queryBuilder().
                where(LoantypeDao.Properties.Id.eq(key),
                        LoantypeDao.Properties.UserId.eq(loginId)).
                build().unique();
    }

    /**
     * String overload of the lookup above; the key is passed to eq unchanged.
     */
    public static Loantype getEntity(Long loginId, String key) {
        return DbUtils.getDaoSession().
                getLoantypeDao().
                queryBuilder().
                where(LoantypeDao.Properties.Id.eq(key),
                        LoantypeDao.Properties.UserId.eq(loginId)).
                build().unique();
    }

    /**
     * Adds the condition istate == 1, so a disabled row yields null, just as a missing one does.
     */
    public static Loantype getEntityIfEnable(Long loginId, int key) {
        return DbUtils.getDaoSession().
                getLoantypeDao().
                queryBuilder().
                where(LoantypeDao.Properties.Id.eq(key),
                        LoantypeDao.Properties.UserId.eq(loginId),
                        LoantypeDao.Properties.Istate.eq(1)).
                build().unique();
    }

    /**
     * Returns every row for the user in that state, which may be an empty list.
     */
    public static List<Loantype> getEntitys(Long loginId, int state) {
        return DbUtils.getDaoSession().
                getLoantypeDao().
                queryBuilder().
                where(LoantypeDao.Properties.UserId.eq(loginId),
                        LoantypeDao.Properties.Istate.eq(state)).
                build().list();

    }
}
