/*
 * Stores ShotPlan objects as rows of the SHOT_PLAN SQLite table through greenDAO's AbstractDao,
 * keyed by the Long _id column. createTable and dropTable manage the schema. The bindValues
 * overloads write fields into statements, and the readEntity overloads rebuild objects from cursor
 * rows. Fourteen columns keep one order across Properties, the SQL, the bind indexes (ordinal + 1)
 * and the cursor offsets (offset + ordinal). The three Boolean fields are stored as 1 or 0 and
 * come back as true, false or null, so their null state survives a round trip.
 */
package com.calvitia.ecar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvitia.ecar.entity.ShotPlan;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHOT_PLAN".
 */
public class ShotPlanDao extends AbstractDao<ShotPlan, Long> {

    /**
     * createTable and dropTable repeat this name in their SQL, so it must change together with
     * them.
     */
    public static final String TABLENAME = "SHOT_PLAN";

    /**
     * Properties of entity ShotPlan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 13 and set both the column position and the bind index; the
         * Boolean.class properties may be null, while the int ones map to NOT NULL columns.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Icount = new Property(4, int.class, "icount", false, "ICOUNT");
        public final static Property Company = new Property(5, String.class, "company", false, "COMPANY");
        public final static Property Isdefault = new Property(6, int.class, "isdefault", false, "ISDEFAULT");
        public final static Property Istate = new Property(7, int.class, "istate", false, "ISTATE");
        public final static Property CoverSn = new Property(8, int.class, "coverSn", false, "COVER_SN");
        public final static Property MaxAdd = new Property(9, int.class, "maxAdd", false, "MAX_ADD");
        public final static Property IsRemark = new Property(10, Boolean.class, "isRemark", false, "IS_REMARK");
        public final static Property IsShowCardealer = new Property(11, Boolean.class, "isShowCardealer", false, "IS_SHOW_CARDEALER");
        public final static Property IsShowPlanTips = new Property(12, Boolean.class, "isShowPlanTips", false, "IS_SHOW_PLAN_TIPS");
        public final static Property PlanTipsMsg = new Property(13, String.class, "planTipsMsg", false, "PLAN_TIPS_MSG");
    }


    public ShotPlanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands the session to AbstractDao; the one-argument constructor above omits it.
     */
    public ShotPlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS the call is harmless when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY lets SQLite assign the rowid on insert; the three Boolean
        // fields are nullable INTEGER columns holding 1 or 0, and ID plus the five primitive int
        // fields are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOT_PLAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"NAME\" TEXT," + // 3: name
                "\"ICOUNT\" INTEGER NOT NULL ," + // 4: icount
                "\"COMPANY\" TEXT," + // 5: company
                "\"ISDEFAULT\" INTEGER NOT NULL ," + // 6: isdefault
                "\"ISTATE\" INTEGER NOT NULL ," + // 7: istate
                "\"COVER_SN\" INTEGER NOT NULL ," + // 8: coverSn
                "\"MAX_ADD\" INTEGER NOT NULL ," + // 9: maxAdd
                "\"IS_REMARK\" INTEGER," + // 10: isRemark
                "\"IS_SHOW_CARDEALER\" INTEGER," + // 11: isShowCardealer
                "\"IS_SHOW_PLAN_TIPS\" INTEGER," + // 12: isShowPlanTips
                "\"PLAN_TIPS_MSG\" TEXT);"); // 13: planTipsMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOT_PLAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShotPlan entity) {
        // Clearing matters because null fields are handled by leaving their index unbound, which
        // gives NULL only if no earlier value remains bound there.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // An unbound _id lets SQLite choose the rowid, which updateKeyAfterInsert then stores
            // on the entity.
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
        stmt.bindLong(5, entity.getIcount());
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(6, company);
        }
        // Four primitive ints are bound back to back at indexes 7 to 10, for ordinals 6 to 9, with
        // no null check.
        stmt.bindLong(7, entity.getIsdefault());
        stmt.bindLong(8, entity.getIstate());
        stmt.bindLong(9, entity.getCoverSn());
        stmt.bindLong(10, entity.getMaxAdd());
 
        Boolean isRemark = entity.getIsRemark();
        if (isRemark != null) {
            // True is bound as 1 and false as 0; a null Boolean leaves index 11 unbound, so the
            // column holds NULL and reads back as null, not false.
            stmt.bindLong(11, isRemark ? 1L: 0L);
        }
 
        Boolean isShowCardealer = entity.getIsShowCardealer();
        if (isShowCardealer != null) {
            stmt.bindLong(12, isShowCardealer ? 1L: 0L);
        }
 
        Boolean isShowPlanTips = entity.getIsShowPlanTips();
        if (isShowPlanTips != null) {
            stmt.bindLong(13, isShowPlanTips ? 1L: 0L);
        }
 
        String planTipsMsg = entity.getPlanTipsMsg();
        if (planTipsMsg != null) {
            stmt.bindString(14, planTipsMsg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShotPlan entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; any change to
        // indexes must be made in both.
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
        stmt.bindLong(5, entity.getIcount());
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(6, company);
        }
        stmt.bindLong(7, entity.getIsdefault());
        stmt.bindLong(8, entity.getIstate());
        stmt.bindLong(9, entity.getCoverSn());
        stmt.bindLong(10, entity.getMaxAdd());
 
        Boolean isRemark = entity.getIsRemark();
        if (isRemark != null) {
            stmt.bindLong(11, isRemark ? 1L: 0L);
        }
 
        Boolean isShowCardealer = entity.getIsShowCardealer();
        if (isShowCardealer != null) {
            stmt.bindLong(12, isShowCardealer ? 1L: 0L);
        }
 
        Boolean isShowPlanTips = entity.getIsShowPlanTips();
        if (isShowPlanTips != null) {
            stmt.bindLong(13, isShowPlanTips ? 1L: 0L);
        }
 
        String planTipsMsg = entity.getPlanTipsMsg();
        if (planTipsMsg != null) {
            stmt.bindString(14, planTipsMsg);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset + 0, with NULL
        // giving null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShotPlan readEntity(Cursor cursor, int offset) {
        // Boolean columns are read with getShort and compared to 0, so any non-zero value becomes
        // true: a stored 1 gives true, 0 gives false, and NULL gives null through the isNull
        // check.
        ShotPlan entity = new ShotPlan(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // icount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // company
            cursor.getInt(offset + 6), // isdefault
            cursor.getInt(offset + 7), // istate
            cursor.getInt(offset + 8), // coverSn
            cursor.getInt(offset + 9), // maxAdd
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isRemark
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isShowCardealer
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isShowPlanTips
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // planTipsMsg
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShotPlan entity, int offset) {
        // Refills an existing object from the row, in the same column order the constructor form
        // uses.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcount(cursor.getInt(offset + 4));
        entity.setCompany(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsdefault(cursor.getInt(offset + 6));
        entity.setIstate(cursor.getInt(offset + 7));
        entity.setCoverSn(cursor.getInt(offset + 8));
        entity.setMaxAdd(cursor.getInt(offset + 9));
        // The same null, 0 and non-zero mapping applies to each of the three Boolean setters.
        entity.setIsRemark(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsShowCardealer(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsShowPlanTips(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setPlanTipsMsg(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ShotPlan entity, long rowId) {
        // Copies the rowid of the new row into _id; for example, an insert that produced row 12
        // leaves _id at 12.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ShotPlan entity) {
        if(entity != null) {
            // An entity that has not been inserted yet also gives null here.
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ShotPlan entity) {
        // Calls get_id on the argument directly, so unlike getKey it needs a non-null entity.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True means AbstractDao accepts update calls for ShotPlan.
        return true;
    }
    
}
