/*
 * Stores Loantype objects as rows of the LOANTYPE SQLite table through greenDAO's AbstractDao,
 * keyed by the Long _id column. The static createTable and dropTable methods manage the schema.
 * The two bindValues overloads write an entity's fields into a statement, and readKey and the
 * readEntity overloads turn cursor rows back into objects. Properties, the CREATE TABLE column
 * list, the bind indexes and the cursor offsets all share one column order: ordinal n is bound at
 * index n + 1 and read from column offset + n.
 */
package com.calvitia.ecar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvitia.ecar.entity.Loantype;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOANTYPE".
 */
public class LoantypeDao extends AbstractDao<Loantype, Long> {

    /**
     * Same name that createTable and dropTable quote in their SQL, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "LOANTYPE";

    /**
     * Properties of entity Loantype.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which must match the column's position in
         * createTable and readEntity; only _id is flagged as the primary key, while Id is an
         * ordinary column.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Istate = new Property(4, int.class, "istate", false, "ISTATE");
        public final static Property Maxregdate = new Property(5, String.class, "maxregdate", false, "MAXREGDATE");
        public final static Property Minregdate = new Property(6, String.class, "minregdate", false, "MINREGDATE");
        public final static Property Productdefinition = new Property(7, String.class, "productdefinition", false, "PRODUCTDEFINITION");
    }


    public LoantypeDao(DaoConfig config) {
        super(config);
    }
    
    public LoantypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite treats an INTEGER PRIMARY KEY column as the rowid, so an insert with _id NULL
        // gets a fresh key; ID and ISTATE are NOT NULL because their fields are primitive ints.
        db.execSQL("CREATE TABLE " + constraint + "\"LOANTYPE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"NAME\" TEXT," + // 3: name
                "\"ISTATE\" INTEGER NOT NULL ," + // 4: istate
                "\"MAXREGDATE\" TEXT," + // 5: maxregdate
                "\"MINREGDATE\" TEXT," + // 6: minregdate
                "\"PRODUCTDEFINITION\" TEXT);"); // 7: productdefinition
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOANTYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Loantype entity) {
        // A null field is written by leaving its index unbound, which yields NULL only if no value
        // from an earlier use of this statement is still bound there.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id stays unbound, so SQLite assigns the rowid, and updateKeyAfterInsert
            // copies it back afterwards.
            stmt.bindLong(1, _id);
        }
        // Primitive fields need no null check; ordinal 1 goes to index 2 because bind indexes are
        // one-based.
        stmt.bindLong(2, entity.getId());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getIstate());
 
        String maxregdate = entity.getMaxregdate();
        if (maxregdate != null) {
            stmt.bindString(6, maxregdate);
        }
 
        String minregdate = entity.getMinregdate();
        if (minregdate != null) {
            stmt.bindString(7, minregdate);
        }
 
        String productdefinition = entity.getProductdefinition();
        if (productdefinition != null) {
            stmt.bindString(8, productdefinition);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Loantype entity) {
        // Binds exactly as the DatabaseStatement overload above, for Android's SQLiteStatement;
        // both must keep the same indexes.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getId());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getIstate());
 
        String maxregdate = entity.getMaxregdate();
        if (maxregdate != null) {
            stmt.bindString(6, maxregdate);
        }
 
        String minregdate = entity.getMinregdate();
        if (minregdate != null) {
            stmt.bindString(7, minregdate);
        }
 
        String productdefinition = entity.getProductdefinition();
        if (productdefinition != null) {
            stmt.bindString(8, productdefinition);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is ordinal 0, so the key sits at offset + 0; a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Loantype readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's column order, with isNull turning NULL into null for
        // the wrapper and String fields; with offset 0, for example, name comes from column 3.
        Loantype entity = new Loantype(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // istate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // maxregdate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // minregdate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // productdefinition
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Loantype entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructor version.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIstate(cursor.getInt(offset + 4));
        entity.setMaxregdate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMinregdate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProductdefinition(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Loantype entity, long rowId) {
        // Receives the rowid SQLite assigned on insert; an entity inserted as row 7 gets _id 7, so
        // later updates and deletes can find it.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Loantype entity) {
        if(entity != null) {
            // Also null for an entity that has not been inserted yet.
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Loantype entity) {
        // Unlike getKey, this dereferences the entity directly, so it expects a non-null argument.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao run update operations for this entity.
        return true;
    }
    
}
