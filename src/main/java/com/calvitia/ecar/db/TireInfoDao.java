/*
 * Maps TireInfo objects to the TIRE_INFO table for greenDAO's AbstractDao, using seven columns:
 * the _id key and six nullable fields. bindValues writes them to statement parameters 1 to 7, and
 * readEntity reads them back at cursor positions offset + 0 to offset + 6. Both follow the order
 * of the Properties ordinals and the createTable columns. An insert with a null id lets SQLite
 * choose the key, which updateKeyAfterInsert then copies into the entity.
 */
package com.calvitia.ecar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvitia.ecar.entity.TireInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIRE_INFO".
 */
public class TireInfoDao extends AbstractDao<TireInfo, Long> {

    public static final String TABLENAME = "TIRE_INFO";

    /**
     * Properties of entity TireInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java property is named id but maps to the "_id" column, so queries built from
         * Properties.Id refer to "_id" while the entity's getter and setter use id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Gid = new Property(1, String.class, "gid", false, "GID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Submit_field = new Property(3, String.class, "submit_field", false, "SUBMIT_FIELD");
        /**
         * value_required is a boxed Boolean, so it has three states, true, false and null, stored
         * as 1, 0 and NULL.
         */
        public final static Property Value_required = new Property(4, Boolean.class, "value_required", false, "VALUE_REQUIRED");
        public final static Property Input_type = new Property(5, Integer.class, "input_type", false, "INPUT_TYPE");
        public final static Property Item_name = new Property(6, String.class, "item_name", false, "ITEM_NAME");
    }


    public TireInfoDao(DaoConfig config) {
        super(config);
    }
    
    public TireInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column here is NOT NULL, since every field is a boxed type that may be null; "_id" as
        // INTEGER PRIMARY KEY is the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"TIRE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GID\" TEXT," + // 1: gid
                "\"CONTENT\" TEXT," + // 2: content
                "\"SUBMIT_FIELD\" TEXT," + // 3: submit_field
                "\"VALUE_REQUIRED\" INTEGER," + // 4: value_required
                "\"INPUT_TYPE\" INTEGER," + // 5: input_type
                "\"ITEM_NAME\" TEXT);"); // 6: item_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIRE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TireInfo entity) {
        // Resets all seven parameters to NULL, so nullable fields skipped below do not carry
        // values from an entity bound earlier on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(2, gid);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String submit_field = entity.getSubmit_field();
        if (submit_field != null) {
            stmt.bindString(4, submit_field);
        }
 
        // A Boolean becomes 1 or 0 for the INTEGER column; only a null value leaves parameter 5
        // unbound, and thus NULL.
        Boolean value_required = entity.getValue_required();
        if (value_required != null) {
            stmt.bindLong(5, value_required ? 1L: 0L);
        }
 
        Integer input_type = entity.getInput_type();
        if (input_type != null) {
            stmt.bindLong(6, input_type);
        }
 
        String item_name = entity.getItem_name();
        if (item_name != null) {
            stmt.bindString(7, item_name);
        }
    }

    /**
     * Must mirror the DatabaseStatement overload above index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TireInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(2, gid);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String submit_field = entity.getSubmit_field();
        if (submit_field != null) {
            stmt.bindString(4, submit_field);
        }
 
        Boolean value_required = entity.getValue_required();
        if (value_required != null) {
            stmt.bindLong(5, value_required ? 1L: 0L);
        }
 
        Integer input_type = entity.getInput_type();
        if (input_type != null) {
            stmt.bindLong(6, input_type);
        }
 
        String item_name = entity.getItem_name();
        if (item_name != null) {
            stmt.bindString(7, item_name);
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
    public TireInfo readEntity(Cursor cursor, int offset) {
        // Creates a new entity through the seven-argument constructor in column order; with offset
        // 2, for example, item_name is read at index 8.
        TireInfo entity = new TireInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // submit_field
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // value_required
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // input_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // item_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TireInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubmit_field(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The isNull check comes first so that a NULL column gives null rather than false;
        // otherwise any non-zero short counts as true.
        entity.setValue_required(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setInput_type(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setItem_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TireInfo entity, long rowId) {
        // Stores the row id from the insert as id, so hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TireInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TireInfo entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write into existing TireInfo objects, as
        // updateKeyAfterInsert and the refilling readEntity overload do.
        return true;
    }
    
}
