/*
 * Stores ShotPlanItem objects as rows of the SHOT_PLAN_ITEM SQLite table through greenDAO's
 * AbstractDao, keyed by the Long _id column. createTable and dropTable manage the schema. The
 * bindValues overloads write an entity into a statement, and readKey and the readEntity overloads
 * read it back from a cursor. All sixteen columns keep one order: ordinal n is bound at index n +
 * 1 and read from column offset + n. Most fields here are wrapper types, so the null check applied
 * on write is matched by an isNull check on read; only INEED, ISLOCAL and ISCOVER are primitive
 * and always written.
 */
package com.calvitia.ecar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvitia.ecar.entity.ShotPlanItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHOT_PLAN_ITEM".
 */
public class ShotPlanItemDao extends AbstractDao<ShotPlanItem, Long> {

    /**
     * The SQL in createTable and dropTable quotes this same name, so the three must stay in step.
     */
    public static final String TABLENAME = "SHOT_PLAN_ITEM";

    /**
     * Properties of entity ShotPlanItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Here Id is a Long and Planid, Itype, Sn and Ilimit are Integer, so each may be null;
         * only Ineed, Islocal and Iscover use int.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property Planid = new Property(3, Integer.class, "planid", false, "PLANID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Itype = new Property(5, Integer.class, "itype", false, "ITYPE");
        public final static Property Sn = new Property(6, Integer.class, "sn", false, "SN");
        public final static Property Ineed = new Property(7, int.class, "ineed", false, "INEED");
        public final static Property Ilimit = new Property(8, Integer.class, "ilimit", false, "ILIMIT");
        public final static Property Islocal = new Property(9, int.class, "islocal", false, "ISLOCAL");
        public final static Property Ishape = new Property(10, String.class, "ishape", false, "ISHAPE");
        public final static Property Iexample = new Property(11, String.class, "iexample", false, "IEXAMPLE");
        public final static Property Ibackground = new Property(12, String.class, "ibackground", false, "IBACKGROUND");
        public final static Property Iscover = new Property(13, int.class, "iscover", false, "ISCOVER");
        public final static Property IsIDPhoto = new Property(14, Boolean.class, "isIDPhoto", false, "IS_IDPHOTO");
        public final static Property Outline_url = new Property(15, String.class, "outline_url", false, "OUTLINE_URL");
    }


    public ShotPlanItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Gives AbstractDao the session; the constructor above is the variant without one.
     */
    public ShotPlanItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run against a database that already contains the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is the primary key, so SQLite assigns it as the rowid when it is inserted as
        // NULL; ID has no NOT NULL here, and only the three primitive-int columns do.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOT_PLAN_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"ID\" INTEGER," + // 1: id
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"PLANID\" INTEGER," + // 3: planid
                "\"NAME\" TEXT," + // 4: name
                "\"ITYPE\" INTEGER," + // 5: itype
                "\"SN\" INTEGER," + // 6: sn
                "\"INEED\" INTEGER NOT NULL ," + // 7: ineed
                "\"ILIMIT\" INTEGER," + // 8: ilimit
                "\"ISLOCAL\" INTEGER NOT NULL ," + // 9: islocal
                "\"ISHAPE\" TEXT," + // 10: ishape
                "\"IEXAMPLE\" TEXT," + // 11: iexample
                "\"IBACKGROUND\" TEXT," + // 12: ibackground
                "\"ISCOVER\" INTEGER NOT NULL ," + // 13: iscover
                "\"IS_IDPHOTO\" INTEGER," + // 14: isIDPhoto
                "\"OUTLINE_URL\" TEXT);"); // 15: outline_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that does not exist is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOT_PLAN_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShotPlanItem entity) {
        // Null fields are written by skipping their index, which yields NULL only once bindings
        // left from an earlier use of the statement have been cleared.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // Skipping _id when null lets SQLite allocate the rowid, which updateKeyAfterInsert
            // writes back to the entity.
            stmt.bindLong(1, _id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            // Because id is a nullable Long here, it is skipped when null, and the ID column then
            // stores NULL.
            stmt.bindLong(2, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        Integer planid = entity.getPlanid();
        if (planid != null) {
            // The Integer is unboxed and widened for bindLong, so a planid of 12 is bound as 12L
            // at index 4.
            stmt.bindLong(4, planid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        Integer itype = entity.getItype();
        if (itype != null) {
            stmt.bindLong(6, itype);
        }
 
        Integer sn = entity.getSn();
        if (sn != null) {
            stmt.bindLong(7, sn);
        }
        // ineed is a primitive int bound unconditionally, matching the NOT NULL INEED column.
        stmt.bindLong(8, entity.getIneed());
 
        Integer ilimit = entity.getIlimit();
        if (ilimit != null) {
            stmt.bindLong(9, ilimit);
        }
        stmt.bindLong(10, entity.getIslocal());
 
        String ishape = entity.getIshape();
        if (ishape != null) {
            stmt.bindString(11, ishape);
        }
 
        String iexample = entity.getIexample();
        if (iexample != null) {
            stmt.bindString(12, iexample);
        }
 
        String ibackground = entity.getIbackground();
        if (ibackground != null) {
            stmt.bindString(13, ibackground);
        }
        stmt.bindLong(14, entity.getIscover());
 
        Boolean isIDPhoto = entity.getIsIDPhoto();
        if (isIDPhoto != null) {
            // Stored as 1 for true and 0 for false; a null leaves index 15 unbound, so the column
            // holds NULL.
            stmt.bindLong(15, isIDPhoto ? 1L: 0L);
        }
 
        String outline_url = entity.getOutline_url();
        if (outline_url != null) {
            // The last column, ordinal 15, uses bind index 16.
            stmt.bindString(16, outline_url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShotPlanItem entity) {
        // Duplicates the DatabaseStatement overload for Android's SQLiteStatement; indexes must be
        // changed in both.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        Integer planid = entity.getPlanid();
        if (planid != null) {
            stmt.bindLong(4, planid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        Integer itype = entity.getItype();
        if (itype != null) {
            stmt.bindLong(6, itype);
        }
 
        Integer sn = entity.getSn();
        if (sn != null) {
            stmt.bindLong(7, sn);
        }
        stmt.bindLong(8, entity.getIneed());
 
        Integer ilimit = entity.getIlimit();
        if (ilimit != null) {
            stmt.bindLong(9, ilimit);
        }
        stmt.bindLong(10, entity.getIslocal());
 
        String ishape = entity.getIshape();
        if (ishape != null) {
            stmt.bindString(11, ishape);
        }
 
        String iexample = entity.getIexample();
        if (iexample != null) {
            stmt.bindString(12, iexample);
        }
 
        String ibackground = entity.getIbackground();
        if (ibackground != null) {
            stmt.bindString(13, ibackground);
        }
        stmt.bindLong(14, entity.getIscover());
 
        Boolean isIDPhoto = entity.getIsIDPhoto();
        if (isIDPhoto != null) {
            stmt.bindLong(15, isIDPhoto ? 1L: 0L);
        }
 
        String outline_url = entity.getOutline_url();
        if (outline_url != null) {
            stmt.bindString(16, outline_url);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is at ordinal 0, hence offset + 0; a NULL key gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShotPlanItem readEntity(Cursor cursor, int offset) {
        // Every wrapper column is guarded by isNull, so NULL comes back as null rather than 0.
        // IS_IDPHOTO becomes true for any non-zero short, false for 0, and null for NULL.
        ShotPlanItem entity = new ShotPlanItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // planid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // itype
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // sn
            cursor.getInt(offset + 7), // ineed
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // ilimit
            cursor.getInt(offset + 9), // islocal
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ishape
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // iexample
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ibackground
            cursor.getInt(offset + 13), // iscover
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isIDPhoto
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // outline_url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShotPlanItem entity, int offset) {
        // Overwrites each field of a passed-in object from the row, with the same offsets as the
        // constructor version.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPlanid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setItype(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSn(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setIneed(cursor.getInt(offset + 7));
        entity.setIlimit(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIslocal(cursor.getInt(offset + 9));
        entity.setIshape(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIexample(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIbackground(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIscover(cursor.getInt(offset + 13));
        // Reads IS_IDPHOTO in the same three-way way as the constructor form: NULL as null, 0 as
        // false, anything else as true.
        entity.setIsIDPhoto(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setOutline_url(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ShotPlanItem entity, long rowId) {
        // Stores the rowid produced by the insert in _id; for example, row 3 sets _id to 3.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ShotPlanItem entity) {
        // Also yields null for an entity whose _id was never set.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ShotPlanItem entity) {
        // Reads get_id on the argument without a null check, so the entity must not be null.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True allows AbstractDao to perform updates for ShotPlanItem.
        return true;
    }
    
}
