/*
 * Stores a log file path and an upload flag as a database entity. save writes this object through
 * the DAO session, and getNotUpload queries every row whose flag is false.
 */
package com.calvitia.ecar.entity;

import com.calvitia.ecar.db.ErrorlogDao;
import com.calvitia.ecar.utils.db.DbUtils;

import java.util.List;

/**
 * 本地日志文件记录(greenDAO, ErrorlogDao): path 为日志文件路径, isUpload 为是否已上传 (LogUpload)。
 */
public class Errorlog {
    /**
     * With insertOrReplace, a null id lets the database assign one, while an existing id replaces
     * that row.
     */
    Long id;
    String path;
    boolean isUpload;

    public Errorlog(Long id, String path, boolean isUpload) {
        this.id = id;
        this.path = path;
        this.isUpload = isUpload;
    }

    public Errorlog() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public void save() {
        DbUtils.getDaoSession().insertOrReplace(this);
    }

    /**
     * 未上传的日志
     */
    public static List<Errorlog> getNotUpload() {
        // Builds a new query on each call and returns every match, or an empty list when none is
        // found.
        return DbUtils.getDaoSession().getErrorlogDao().queryBuilder()
                .where(ErrorlogDao.Properties.IsUpload.eq(false)).build().list();
    }
}
