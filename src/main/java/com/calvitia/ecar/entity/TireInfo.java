/*
 * A database-backed form item that greenDAO reads and writes. It is read through a query builder
 * from the Injector's DAO session and written through the DbUtils session. Single and list lookups
 * share that builder and take one or more where conditions. A batch write runs one upsert per
 * element inside a single transaction. Each upsert first looks for an existing row with the same
 * gid and submit_field and reuses its id, so repeated saves overwrite that row instead of adding a
 * duplicate.
 */
package com.calvitia.ecar.entity;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.db.TireInfoDao;
import com.calvitia.ecar.utils.db.DbUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TireInfo implements Serializable {

    private static final long serialVersionUID = -2336348780979353877L;
    public String gid;
    public String content;
    public String submit_field;
    public Boolean value_required;
    public Integer input_type;
    public String item_name;
    /**
     * The arguments run in the same order as the columns, starting with the id. A null id leaves
     * the key to be taken from a matching row or assigned on insert.
     */
    public TireInfo(Long id, String gid, String content, String submit_field,
            Boolean value_required, Integer input_type, String item_name) {
        this.id = id;
        this.gid = gid;
        this.content = content;
        this.submit_field = submit_field;
        this.value_required = value_required;
        this.input_type = input_type;
        this.item_name = item_name;
    }
    public TireInfo() {
    }

    /**
     * All conditions are combined and the rows are sorted by id in ascending order. When nothing
     * matches, the result is an empty list.
     */
    public static List<TireInfo> getEntitys(WhereCondition cond, WhereCondition... condMore) {
        return getBuilder().where(cond, condMore).orderAsc(TireInfoDao.Properties.Id).build().list();
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public Boolean getValue_required() {
        return value_required;
    }

    public void setValue_required(Boolean value_required) {
        this.value_required = value_required;
    }

    public Integer getInput_type() {
        return input_type;
    }

    public void setInput_type(Integer input_type) {
        this.input_type = input_type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This is the primary key. It is the sort key for getEntitys, and insertOrReplace overwrites
     * it to point an upsert at an existing row.
     */
    public Long id;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubmit_field() {
        return submit_field;
    }

    public void setSubmit_field(String submit_field) {
        this.submit_field = submit_field;
    }

    /**
     * A null or empty list returns at once and touches nothing. Otherwise every element is
     * upserted inside one runInTx call, so an exception from any element aborts the whole
     * transaction.
     */
    public static void insertOrReplaceInTx(final List<TireInfo> tireInfos) {
        TireInfoDao tireInfoDao = DbUtils.getDaoSession().getTireInfoDao();
        if (null != tireInfos && !tireInfos.isEmpty()) {
            tireInfoDao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // Each element runs its own gid/submit_field lookup before it writes. A list
                    // holding two items with the same pair therefore ends with the later one
                    // stored.
                    for (int i = 0; i < tireInfos.size(); i++) {
                        tireInfos.get(i).insertOrReplace();
                    }
                }
            });
        }
    }

    /**
     * A fresh builder is built on every call, so conditions from one query never carry over into
     * the next.
     */
    private static QueryBuilder<TireInfo> getBuilder() {
        return Injector.provideDaoSession().getTireInfoDao().queryBuilder();

    }

    /**
     * This returns null when no row matches. Because of unique(), it throws if more than one row
     * matches the conditions.
     */
    public static TireInfo getEntity(WhereCondition cond, WhereCondition... condMore) {
        return getBuilder().where(cond, condMore).build().unique();
    }

    /**
     * The upsert is keyed on the pair (gid, submit_field). For example, an item with gid "g1",
     * submit_field "f" and a null id, where row 7 already holds that pair, gets id 7 and replaces
     * row 7. With no match, the id stays as it was set.
     */
    public void insertOrReplace() {
        TireInfo entity = TireInfo.getEntity(TireInfoDao.Properties.Gid.eq(this.getGid()), TireInfoDao.Properties.Submit_field.eq(this.getSubmit_field()));
        if (entity != null) {
            this.setId(entity.getId());
        }
        DbUtils.getDaoSession().insertOrReplace(this);
    }
}
