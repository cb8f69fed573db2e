/*
 * Stores one row per companycode, holding a url, a _mtime string and a nativeurl. insertOrReplace
 * first looks up a row with the same companycode and adopts its id, so the write replaces that row
 * instead of adding another. getEntity reads the row back by code. Both lookups use the query's
 * unique(), which expects at most one matching row.
 */
package com.calvitia.ecar.entity;

import com.calvitia.ecar.db.LegendVideoEntityDao;
import com.calvitia.ecar.utils.db.DbUtils;

public class LegendVideoEntity {
    Long id;
    private String companycode;
    private String url;
    private String _mtime;
    private String nativeurl;
    public LegendVideoEntity(Long id, String companycode, String url, String _mtime,
            String nativeurl) {
        this.id = id;
        this.companycode = companycode;
        this.url = url;
        this._mtime = _mtime;
        this.nativeurl = nativeurl;
    }
    public LegendVideoEntity() {
    }

    public String getCompanycode() {
        return this.companycode;
    }

    public String getUrl() {
        return this.url;
    }

    public String get_mtime() {
        return this._mtime;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_mtime(String _mtime) {
        this._mtime = _mtime;
    }

    public String getNativeurl() {
        return nativeurl;
    }

    public void setNativeurl(String nativeurl) {
        this.nativeurl = nativeurl;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    /**
     * This method mutates the instance: when a match exists, its id is overwritten with the stored
     * row's id before saving, and any id the caller set is discarded. Every field of this instance
     * then replaces the stored values, nulls included.
     */
    public void insertOrReplace() {
        LegendVideoEntity old = DbUtils.getDaoSession().
                getLegendVideoEntityDao().
                queryBuilder().
                where(LegendVideoEntityDao.Properties.Companycode.eq(getCompanycode())).build().unique();
        // With no match, this instance is saved with whatever id it already has.
        if (old != null) {
            setId(old.getId());
        }
        DbUtils.getDaoSession().insertOrReplace(this);

    }

    /**
     * Returns null when no row has this code.
     */
    public static LegendVideoEntity getEntity(String code) {
        return DbUtils.getDaoSession().
                getLegendVideoEntityDao().
                queryBuilder().
                where(LegendVideoEntityDao.Properties.Companycode.eq(code)).build().unique();
    }
}
