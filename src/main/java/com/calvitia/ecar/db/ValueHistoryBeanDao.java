/*
 * Maps ValueHistoryBean objects to the VALUE_HISTORY_BEAN table for greenDAO's AbstractDao, using
 * fifteen columns in one shared order. That order is used by the Properties ordinals, createTable,
 * the bind indices (ordinal plus one) and the cursor positions (offset plus ordinal). Most fields
 * are nullable strings stored as TEXT, including miles, the prices and the registration time.
 * mdate and userId are primitive longs kept in NOT NULL columns and are always written and read
 * without null checks. Inserting with a null id lets SQLite assign the key, which
 * updateKeyAfterInsert copies back into the entity.
 */
package com.calvitia.ecar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvitia.ecar.entity.ValueHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VALUE_HISTORY_BEAN".
 */
public class ValueHistoryBeanDao extends AbstractDao<ValueHistoryBean, Long> {

    public static final String TABLENAME = "VALUE_HISTORY_BEAN";

    /**
     * Properties of entity ValueHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Modelid = new Property(1, String.class, "modelid", false, "MODELID");
        public final static Property Miles = new Property(2, String.class, "miles", false, "MILES");
        public final static Property Firstregtime = new Property(3, String.class, "firstregtime", false, "FIRSTREGTIME");
        public final static Property Areaid = new Property(4, String.class, "areaid", false, "AREAID");
        public final static Property Area = new Property(5, String.class, "area", false, "AREA");
        /**
         * Mdate is declared with primitive long.class, as UserId is below, which is why both
         * columns are NOT NULL.
         */
        public final static Property Mdate = new Property(6, long.class, "mdate", false, "MDATE");
        public final static Property BuyPrice = new Property(7, String.class, "buyPrice", false, "BUY_PRICE");
        public final static Property SalePrice = new Property(8, String.class, "salePrice", false, "SALE_PRICE");
        public final static Property Fullname = new Property(9, String.class, "fullname", false, "FULLNAME");
        public final static Property UserId = new Property(10, long.class, "userId", false, "USER_ID");
        public final static Property Province = new Property(11, String.class, "province", false, "PROVINCE");
        public final static Property FormJson = new Property(12, String.class, "formJson", false, "FORM_JSON");
        public final static Property HisJson = new Property(13, String.class, "hisJson", false, "HIS_JSON");
        public final static Property CarDetailJson = new Property(14, String.class, "carDetailJson", false, "CAR_DETAIL_JSON");
    }


    public ValueHistoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ValueHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // createTable(db, false) on a database that already has the table makes execSQL fail, so
        // pass true where the table may already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MDATE and USER_ID are the only NOT NULL columns, and bindValues always satisfies that
        // because both are bound from primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"VALUE_HISTORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MODELID\" TEXT," + // 1: modelid
                "\"MILES\" TEXT," + // 2: miles
                "\"FIRSTREGTIME\" TEXT," + // 3: firstregtime
                "\"AREAID\" TEXT," + // 4: areaid
                "\"AREA\" TEXT," + // 5: area
                "\"MDATE\" INTEGER NOT NULL ," + // 6: mdate
                "\"BUY_PRICE\" TEXT," + // 7: buyPrice
                "\"SALE_PRICE\" TEXT," + // 8: salePrice
                "\"FULLNAME\" TEXT," + // 9: fullname
                "\"USER_ID\" INTEGER NOT NULL ," + // 10: userId
                "\"PROVINCE\" TEXT," + // 11: province
                "\"FORM_JSON\" TEXT," + // 12: formJson
                "\"HIS_JSON\" TEXT," + // 13: hisJson
                "\"CAR_DETAIL_JSON\" TEXT);"); // 14: carDetailJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table is a no-op rather than an error from
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VALUE_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ValueHistoryBean entity) {
        // Resets every parameter to NULL, so the nullable strings skipped below do not keep values
        // from an entity bound earlier on this statement.
        stmt.clearBindings();
 
        // A null id is left unbound, so SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String modelid = entity.getModelid();
        if (modelid != null) {
            stmt.bindString(2, modelid);
        }
 
        String miles = entity.getMiles();
        if (miles != null) {
            stmt.bindString(3, miles);
        }
 
        String firstregtime = entity.getFirstregtime();
        if (firstregtime != null) {
            stmt.bindString(4, firstregtime);
        }
 
        String areaid = entity.getAreaid();
        if (areaid != null) {
            stmt.bindString(5, areaid);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(6, area);
        }
        // mdate is bound unconditionally between the optional fields, at index 7 for ordinal 6;
        // the position still follows the ordinal-plus-one rule.
        stmt.bindLong(7, entity.getMdate());
 
        String buyPrice = entity.getBuyPrice();
        if (buyPrice != null) {
            stmt.bindString(8, buyPrice);
        }
 
        String salePrice = entity.getSalePrice();
        if (salePrice != null) {
            stmt.bindString(9, salePrice);
        }
 
        String fullname = entity.getFullname();
        if (fullname != null) {
            stmt.bindString(10, fullname);
        }
        // userId is likewise always bound, at index 11 for ordinal 10.
        stmt.bindLong(11, entity.getUserId());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(12, province);
        }
 
        // formJson, hisJson and carDetailJson are stored as the exact strings given; a null leaves
        // the column NULL.
        String formJson = entity.getFormJson();
        if (formJson != null) {
            stmt.bindString(13, formJson);
        }
 
        String hisJson = entity.getHisJson();
        if (hisJson != null) {
            stmt.bindString(14, hisJson);
        }
 
        String carDetailJson = entity.getCarDetailJson();
        if (carDetailJson != null) {
            stmt.bindString(15, carDetailJson);
        }
    }

    /**
     * Must mirror the DatabaseStatement overload above, including the unconditional binds at
     * indices 7 and 11.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ValueHistoryBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String modelid = entity.getModelid();
        if (modelid != null) {
            stmt.bindString(2, modelid);
        }
 
        String miles = entity.getMiles();
        if (miles != null) {
            stmt.bindString(3, miles);
        }
 
        String firstregtime = entity.getFirstregtime();
        if (firstregtime != null) {
            stmt.bindString(4, firstregtime);
        }
 
        String areaid = entity.getAreaid();
        if (areaid != null) {
            stmt.bindString(5, areaid);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(6, area);
        }
        stmt.bindLong(7, entity.getMdate());
 
        String buyPrice = entity.getBuyPrice();
        if (buyPrice != null) {
            stmt.bindString(8, buyPrice);
        }
 
        String salePrice = entity.getSalePrice();
        if (salePrice != null) {
            stmt.bindString(9, salePrice);
        }
 
        String fullname = entity.getFullname();
        if (fullname != null) {
            stmt.bindString(10, fullname);
        }
        // Unconditional, like mdate at index 7; removing either bind would leave a NULL that the
        // NOT NULL column rejects.
        stmt.bindLong(11, entity.getUserId());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(12, province);
        }
 
        String formJson = entity.getFormJson();
        if (formJson != null) {
            stmt.bindString(13, formJson);
        }
 
        String hisJson = entity.getHisJson();
        if (hisJson != null) {
            stmt.bindString(14, hisJson);
        }
 
        String carDetailJson = entity.getCarDetailJson();
        if (carDetailJson != null) {
            stmt.bindString(15, carDetailJson);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0 and returns null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ValueHistoryBean readEntity(Cursor cursor, int offset) {
        // Creates a new entity through the fifteen-argument constructor in column order. With
        // offset 0, mdate is read at index 6 and userId at index 10; with offset 5, they are read
        // at 11 and 15.
        ValueHistoryBean entity = new ValueHistoryBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // modelid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // miles
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstregtime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // areaid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area
            cursor.getLong(offset + 6), // mdate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // buyPrice
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // salePrice
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fullname
            cursor.getLong(offset + 10), // userId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // province
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // formJson
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // hisJson
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // carDetailJson
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ValueHistoryBean entity, int offset) {
        // Refills an existing entity from the same positions, so a NULL string column sets its
        // field to null rather than keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModelid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMiles(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstregtime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAreaid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArea(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Read with getLong and no isNull check, because the NOT NULL column always holds a value.
        entity.setMdate(cursor.getLong(offset + 6));
        entity.setBuyPrice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSalePrice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFullname(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Same as mdate: userId comes from a NOT NULL column and is read straight into the
        // primitive field.
        entity.setUserId(cursor.getLong(offset + 10));
        entity.setProvince(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFormJson(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHisJson(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCarDetailJson(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ValueHistoryBean entity, long rowId) {
        // Stores the row id from the insert as id, so getKey and hasKey see it from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ValueHistoryBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ValueHistoryBean entity) {
        // True once id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao change ValueHistoryBean objects in place, as
        // updateKeyAfterInsert and the refilling readEntity overload do.
        return true;
    }
    
}
