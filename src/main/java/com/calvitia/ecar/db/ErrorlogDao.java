/*
 * Maps Errorlog records to the ERRORLOG table for greenDAO. The columns id, path and isUpload keep
 * that order in the properties, table creation, statement binding and cursor reads. The id is the
 * SQLite row id and is written back into the entity after insert. isUpload is a primitive boolean,
 * stored as 0 or 1 in a NOT NULL column.
 */
package com.calvitia.ecar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvitia.ecar.entity.Errorlog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ERRORLOG".
 */
public class ErrorlogDao extends AbstractDao<Errorlog, Long> {

    public static final String TABLENAME = "ERRORLOG";

    /**
     * Properties of entity Errorlog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        /**
         * Uses boolean.class rather than Boolean: the field can never be null, which matches the
         * NOT NULL column.
         */
        public final static Property IsUpload = new Property(2, boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    public ErrorlogDao(DaoConfig config) {
        super(config);
    }
    
    public ErrorlogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ERRORLOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 2: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ERRORLOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Errorlog entity) {
        // Cleared first so that a null id or path does not keep the previous entity's binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving the id unbound gives NULL, so SQLite picks the row id on insert.
            stmt.bindLong(1, id);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        // Always bound, with true as 1 and false as 0, because the column rejects NULL.
        stmt.bindLong(3, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Errorlog entity) {
        // Twin of the overload above for the platform statement type. Both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        stmt.bindLong(3, entity.getIsUpload() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Errorlog readEntity(Cursor cursor, int offset) {
        // isUpload reads any non-zero value as true, so 1 gives true and 0 gives false. It has no
        // null check because the column is NOT NULL.
        Errorlog entity = new Errorlog(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.getShort(offset + 2) != 0 // isUpload
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Errorlog entity, int offset) {
        // Refreshes an existing entity in place, using the same mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsUpload(cursor.getShort(offset + 2) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Errorlog entity, long rowId) {
        // Stores the insert's row id as the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Errorlog entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Errorlog entity) {
        // Unlike getKey, this throws on a null entity. A result of false means the entity has no
        // id yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
