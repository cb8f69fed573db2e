/*
 * Maps LegendVideoEntity records to the LEGEND_VIDEO_ENTITY table for greenDAO, with five columns
 * in a fixed order: id, companycode, url, _mtime and nativeurl. The Properties, the CREATE TABLE
 * statement, the bind calls (position = column index + 1) and the cursor reads (offset + column
 * index) all depend on that order, so a column added in one place has to be added in all of them.
 * All columns except id are nullable text. id is the SQLite row id and is set back on the entity
 * after insert.
 */
package com.calvitia.ecar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvitia.ecar.entity.LegendVideoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LEGEND_VIDEO_ENTITY".
 */
public class LegendVideoEntityDao extends AbstractDao<LegendVideoEntity, Long> {

    public static final String TABLENAME = "LEGEND_VIDEO_ENTITY";

    /**
     * Properties of entity LegendVideoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Indexes 0 to 4 match the cursor offsets used in readEntity, and only Id is the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Companycode = new Property(1, String.class, "companycode", false, "COMPANYCODE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        /**
         * The property name keeps its leading underscore as _mtime, and the column keeps it as
         * _MTIME.
         */
        public final static Property _mtime = new Property(3, String.class, "_mtime", false, "_MTIME");
        public final static Property Nativeurl = new Property(4, String.class, "nativeurl", false, "NATIVEURL");
    }


    public LegendVideoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LegendVideoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists raises an error instead of
        // being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LEGEND_VIDEO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COMPANYCODE\" TEXT," + // 1: companycode
                "\"URL\" TEXT," + // 2: url
                "\"_MTIME\" TEXT," + // 3: _mtime
                "\"NATIVEURL\" TEXT);"); // 4: nativeurl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that was never created is skipped instead of
        // failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEGEND_VIDEO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LegendVideoEntity entity) {
        // The statement object is reused across entities, so its bindings are cleared before any
        // null field leaves its slot unbound (NULL).
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String companycode = entity.getCompanycode();
        if (companycode != null) {
            stmt.bindString(2, companycode);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String _mtime = entity.get_mtime();
        if (_mtime != null) {
            // _mtime is bound as the plain text the entity holds; no date parsing happens here.
            stmt.bindString(4, _mtime);
        }
 
        String nativeurl = entity.getNativeurl();
        if (nativeurl != null) {
            // nativeurl goes to parameter 5, matching column index 4.
            stmt.bindString(5, nativeurl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LegendVideoEntity entity) {
        // Same mapping for the platform statement. The two overloads must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String companycode = entity.getCompanycode();
        if (companycode != null) {
            stmt.bindString(2, companycode);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String _mtime = entity.get_mtime();
        if (_mtime != null) {
            stmt.bindString(4, _mtime);
        }
 
        String nativeurl = entity.getNativeurl();
        if (nativeurl != null) {
            stmt.bindString(5, nativeurl);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the start offset, and a NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LegendVideoEntity readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow column order, and each column is null-checked so
        // that a NULL maps to a null field.
        LegendVideoEntity entity = new LegendVideoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // companycode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _mtime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // nativeurl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LegendVideoEntity entity, int offset) {
        // Overwrites all five fields of an existing entity from the current cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompanycode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.set_mtime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNativeurl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LegendVideoEntity entity, long rowId) {
        // The insert's row id becomes id, because _id is declared INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LegendVideoEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LegendVideoEntity entity) {
        // A null entity throws here, unlike getKey, which returns null for it.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
