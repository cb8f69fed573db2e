/*
 * Maps VinSearchHistoryBean objects to rows of one SQLite table with six columns through the
 * greenDAO AbstractDao base class. createTable and dropTable issue the table statements, both
 * bindValues overloads write an entity into a statement by parameter positions 1 to 6, and readKey
 * and the two readEntity methods read a cursor row back by column index starting at offset. The
 * column order in Properties, the CREATE TABLE text, the bind indexes and the cursor indexes must
 * all agree, so a new column has to be added in all four places.
 */
package com.calvitia.ecar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvitia.ecar.entity.VinSearchHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIN_SEARCH_HISTORY_BEAN".
 */
public class VinSearchHistoryBeanDao extends AbstractDao<VinSearchHistoryBean, Long> {

    public static final String TABLENAME = "VIN_SEARCH_HISTORY_BEAN";

    /**
     * Properties of entity VinSearchHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor index readEntity adds to offset, and ordinal plus one is the
         * bind index in bindValues; _id is the only primary key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Vin = new Property(1, String.class, "vin", false, "VIN");
        public final static Property Modelname = new Property(2, String.class, "modelname", false, "MODELNAME");
        /**
         * The date is stored as an INTEGER holding the milliseconds from Date.getTime, not as
         * text.
         */
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "DATE");
        /**
         * mdate and userId are primitive long, so their columns are NOT NULL, they are always
         * bound, and reading them never yields null.
         */
        public final static Property Mdate = new Property(4, long.class, "mdate", false, "MDATE");
        public final static Property UserId = new Property(5, long.class, "userId", false, "USER_ID");
    }


    public VinSearchHistoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public VinSearchHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // can be run on every open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIN_SEARCH_HISTORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VIN\" TEXT," + // 1: vin
                "\"MODELNAME\" TEXT," + // 2: modelname
                "\"DATE\" INTEGER," + // 3: date
                "\"MDATE\" INTEGER NOT NULL ," + // 4: mdate
                "\"USER_ID\" INTEGER NOT NULL );"); // 5: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIN_SEARCH_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VinSearchHistoryBean entity) {
        // The statement is reused, and a null field skips its bind, so without clearing it would
        // keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite's INTEGER PRIMARY KEY column assigns the
        // next row id, which updateKeyAfterInsert then copies back onto the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(2, vin);
        }
 
        String modelname = entity.getModelname();
        if (modelname != null) {
            stmt.bindString(3, modelname);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // A null date is stored as NULL; otherwise the millisecond count is stored, and
            // readEntity rebuilds a Date from it.
            stmt.bindLong(4, date.getTime());
        }
        stmt.bindLong(5, entity.getMdate());
        stmt.bindLong(6, entity.getUserId());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for the raw Android SQLiteStatement; the
     * two must be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VinSearchHistoryBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(2, vin);
        }
 
        String modelname = entity.getModelname();
        if (modelname != null) {
            stmt.bindString(3, modelname);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(4, date.getTime());
        }
        stmt.bindLong(5, entity.getMdate());
        stmt.bindLong(6, entity.getUserId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, and a NULL there returns null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VinSearchHistoryBean readEntity(Cursor cursor, int offset) {
        // offset lets an entity be read from columns that start after others in the row, and each
        // nullable column checks isNull first so NULL becomes null.
        VinSearchHistoryBean entity = new VinSearchHistoryBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // modelname
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // date
            cursor.getLong(offset + 4), // mdate
            cursor.getLong(offset + 5) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VinSearchHistoryBean entity, int offset) {
        // Refills an existing entity in place, with the same column order and null handling as the
        // constructing form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModelname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setMdate(cursor.getLong(offset + 4));
        entity.setUserId(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VinSearchHistoryBean entity, long rowId) {
        // rowId is the row id of the insert, which for an INTEGER PRIMARY KEY column is the _id
        // value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VinSearchHistoryBean entity) {
        // A null entity yields null rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VinSearchHistoryBean entity) {
        // Unlike getKey, this calls entity.getId directly, so entity must not be null here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update statements for this entity.
        return true;
    }
    
}
