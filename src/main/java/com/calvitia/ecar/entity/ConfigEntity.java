/*
 * Stores per-user key/value settings as rows in a generated DAO obtained from
 * DbUtils.getDaoSession(). The static readers look up a row by key and user id: getConfigValue
 * falls back to "0" and getConfigValueOrNull falls back to null when no row matches. Writes go
 * through save, which builds an entity and calls insertOrReplace. When a row for the same user and
 * key already exists, that row is updated in place, so writes through this path keep at most one
 * row per pair. Both lookups use the query's unique(), which expects zero or one matching row.
 */
package com.calvitia.ecar.entity;

import com.calvitia.ecar.db.ConfigEntityDao;
import com.calvitia.ecar.utils.db.DbUtils;

public class ConfigEntity {
    Long id;
    /**
     * 登陆用的id
     */
    Long userId;
    String key;
    String value;

    public ConfigEntity(Long id, Long userId, String key, String value) {
        this.id = id;
        this.userId = userId;
        this.key = key;
        this.value = value;
    }

    public ConfigEntity() {
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    /**
     * Returns the stored value, or the string "0" when no row exists; a row whose stored value is
     * null still returns null.
     */
    public static String getConfigValue(String key, Long userId) {
        String value = "0";
        ConfigEntity conf = getConfig(key, userId);
        if (conf != null) {
            value = conf.getValue();
        }
        return value;
    }

    /**
     * Runs the same lookup without the "0" fallback, so callers can tell a missing setting from
     * one stored as "0".
     */
    public static String getConfigValueOrNull(String key, Long userId) {
        String value = null;
        ConfigEntity conf = getConfig(key, userId);
        if (conf != null) {
            value = conf.getValue();
        }
        return value;
    }

    /**
     * Matches on both key and userId, so the same key can hold a different value for each user.
     */
    private static ConfigEntity getConfig(String key, Long userId) {
        return DbUtils.getDaoSession().getConfigEntityDao().queryBuilder()
                .where(ConfigEntityDao.Properties.Key.eq(key), ConfigEntityDao.Properties.UserId.eq(userId)).build().unique();
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * On a match, this method copies this object's key and value onto the found row and saves that
     * row, which keeps the row's existing id. In that case this instance's own id is not used and
     * stays as it was.
     */
    public void insertOrReplace() {
        ConfigEntity old = DbUtils.getDaoSession().getConfigEntityDao().queryBuilder().
                where(ConfigEntityDao.Properties.UserId.eq(getUserId()), ConfigEntityDao.Properties.Key.eq(getKey())).build().unique();
        // Without reusing old, this instance would be written as a separate row unless its id
        // already matched, leaving two rows for the same user and key.
        if (old != null) {
            old.setKey(getKey());
            old.setValue(getValue());
            DbUtils.getDaoSession().insertOrReplace(old);
        } else {
            DbUtils.getDaoSession().insertOrReplace(this);
        }
    }

    /**
     * Convenience writer; for example, save(7L, "k", "1") followed by save(7L, "k", "2") leaves
     * one row, and its value reads back as "2".
     */
    public static void save(Long userId, String key, String value) {
        ConfigEntity entity = new ConfigEntity();
        entity.setUserId(userId);
        entity.setKey(key);
        entity.setValue(value);
        entity.insertOrReplace();
    }
}
