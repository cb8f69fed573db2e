/*
 * Maps Account objects to rows of the SQLite table user_info through greenDAO's AbstractDao, keyed
 * by the Long in column _id. createTable and dropTable manage the schema. Both bindValues
 * overloads copy an entity's 22 fields into a prepared statement. readKey and the two readEntity
 * methods copy them back from a cursor row. One column order runs through the Properties ordinals,
 * the CREATE TABLE text, the 1-based bind indexes and the 0-based cursor offsets, so a change to
 * one place must be made in every place. After an insert, updateKeyAfterInsert writes the new
 * rowid back into the entity.
 */
package com.calvitia.ecar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvitia.ecar.entity.Account;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "user_info".
 */
public class AccountDao extends AbstractDao<Account, Long> {

    /**
     * This must match the table name written as a literal in createTable and dropTable, because
     * those methods do not use this constant.
     */
    public static final String TABLENAME = "user_info";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset used in readEntity and is one less than the bind
         * index in bindValues. For example, Spcode has ordinal 20, is bound at index 21 and is
         * read at offset + 20. Only this property is flagged as the primary key.
         */
        public final static Property UserId = new Property(0, Long.class, "userId", true, "_id");
        public final static Property Loginname = new Property(1, String.class, "loginname", false, "LOGINNAME");
        public final static Property Userpass = new Property(2, String.class, "userpass", false, "USERPASS");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * Properties typed with primitive boolean map to INTEGER NOT NULL columns and are always
         * written as 1 or 0. The Boolean wrapper properties from ordinal 13 on map to nullable
         * columns.
         */
        public final static Property Report_markno = new Property(4, boolean.class, "report_markno", false, "REPORT_MARKNO");
        public final static Property ShowStockplace = new Property(5, boolean.class, "showStockplace", false, "SHOW_STOCKPLACE");
        public final static Property ShowInsurance = new Property(6, boolean.class, "showInsurance", false, "SHOW_INSURANCE");
        public final static Property ShowTradeprice = new Property(7, boolean.class, "showTradeprice", false, "SHOW_TRADEPRICE");
        public final static Property Companyname = new Property(8, String.class, "companyname", false, "COMPANYNAME");
        public final static Property Companycode = new Property(9, String.class, "companycode", false, "COMPANYCODE");
        public final static Property Logourl = new Property(10, String.class, "logourl", false, "LOGOURL");
        /**
         * loginTime is a primitive long, so its column is NOT NULL and it is always bound.
         */
        public final static Property LoginTime = new Property(11, long.class, "loginTime", false, "LOGIN_TIME");
        public final static Property User_tel = new Property(12, String.class, "user_tel", false, "USER_TEL");
        public final static Property Is_bigPicture = new Property(13, Boolean.class, "is_bigPicture", false, "IS_BIG_PICTURE");
        public final static Property Is_owner = new Property(14, Boolean.class, "is_owner", false, "IS_OWNER");
        public final static Property Is_tel = new Property(15, Boolean.class, "is_tel", false, "IS_TEL");
        public final static Property Is_cardNo = new Property(16, Boolean.class, "is_cardNo", false, "IS_CARD_NO");
        public final static Property OrderValidTime = new Property(17, String.class, "orderValidTime", false, "ORDER_VALID_TIME");
        public final static Property PreOrNormalStr = new Property(18, String.class, "preOrNormalStr", false, "PRE_OR_NORMAL_STR");
        public final static Property Spname = new Property(19, String.class, "spname", false, "SPNAME");
        public final static Property Spcode = new Property(20, String.class, "spcode", false, "SPCODE");
        public final static Property Is_track_tel = new Property(21, Boolean.class, "is_track_tel", false, "IS_TRACK_TEL");
    }


    /**
     * This constructor passes only the config to AbstractDao, with no session.
     */
    public AccountDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also hands the DaoSession to the base class.
     */
    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, a repeated call leaves an existing table alone. Without it, SQLite
        // raises an error when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, "_id" INTEGER PRIMARY KEY becomes an alias of the rowid, so a row inserted
        // with a NULL id gets an id chosen by SQLite. Columns backed by Java primitives are NOT
        // NULL; the others accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"user_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: userId
                "\"LOGINNAME\" TEXT," + // 1: loginname
                "\"USERPASS\" TEXT," + // 2: userpass
                "\"NAME\" TEXT," + // 3: name
                "\"REPORT_MARKNO\" INTEGER NOT NULL ," + // 4: report_markno
                "\"SHOW_STOCKPLACE\" INTEGER NOT NULL ," + // 5: showStockplace
                "\"SHOW_INSURANCE\" INTEGER NOT NULL ," + // 6: showInsurance
                "\"SHOW_TRADEPRICE\" INTEGER NOT NULL ," + // 7: showTradeprice
                "\"COMPANYNAME\" TEXT," + // 8: companyname
                "\"COMPANYCODE\" TEXT," + // 9: companycode
                "\"LOGOURL\" TEXT," + // 10: logourl
                "\"LOGIN_TIME\" INTEGER NOT NULL ," + // 11: loginTime
                "\"USER_TEL\" TEXT," + // 12: user_tel
                "\"IS_BIG_PICTURE\" INTEGER," + // 13: is_bigPicture
                "\"IS_OWNER\" INTEGER," + // 14: is_owner
                "\"IS_TEL\" INTEGER," + // 15: is_tel
                "\"IS_CARD_NO\" INTEGER," + // 16: is_cardNo
                "\"ORDER_VALID_TIME\" TEXT," + // 17: orderValidTime
                "\"PRE_OR_NORMAL_STR\" TEXT," + // 18: preOrNormalStr
                "\"SPNAME\" TEXT," + // 19: spname
                "\"SPCODE\" TEXT," + // 20: spcode
                "\"IS_TRACK_TEL\" INTEGER);"); // 21: is_track_tel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS stops SQLite from raising an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // Null fields below are skipped rather than bound, so clearing first is what makes them
        // NULL. Without it, a reused statement would keep the previous entity's value in those
        // slots.
        stmt.clearBindings();
 
        // When userId is null, parameter 1 stays NULL, and the INTEGER PRIMARY KEY column then
        // takes an id assigned by SQLite on insert.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(2, loginname);
        }
 
        String userpass = entity.getUserpass();
        if (userpass != null) {
            stmt.bindString(3, userpass);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }    
        // These four primitive flags are always bound: true becomes 1L and false becomes 0L.
        stmt.bindLong(5, entity.getReport_markno() ? 1L: 0L);
        stmt.bindLong(6, entity.getShowStockplace() ? 1L: 0L);
        stmt.bindLong(7, entity.getShowInsurance() ? 1L: 0L);
        stmt.bindLong(8, entity.getShowTradeprice() ? 1L: 0L);
 
        String companyname = entity.getCompanyname();
        if (companyname != null) {
            stmt.bindString(9, companyname);
        }
 
        String companycode = entity.getCompanycode();
        if (companycode != null) {
            stmt.bindString(10, companycode);
        }
 
        String logourl = entity.getLogourl();
        if (logourl != null) {
            stmt.bindString(11, logourl);
        }
        // loginTime is bound with no null check because it comes from a primitive getter.
        stmt.bindLong(12, entity.getLoginTime());
 
        String user_tel = entity.getUser_tel();
        if (user_tel != null) {
            stmt.bindString(13, user_tel);
        }
 
        // Nullable Boolean fields keep three states: null leaves the slot NULL, true binds 1L and
        // false binds 0L.
        Boolean is_bigPicture = entity.getIs_bigPicture();
        if (is_bigPicture != null) {
            stmt.bindLong(14, is_bigPicture ? 1L: 0L);
        }
 
        Boolean is_owner = entity.getIs_owner();
        if (is_owner != null) {
            stmt.bindLong(15, is_owner ? 1L: 0L);
        }
 
        Boolean is_tel = entity.getIs_tel();
        if (is_tel != null) {
            stmt.bindLong(16, is_tel ? 1L: 0L);
        }
 
        Boolean is_cardNo = entity.getIs_cardNo();
        if (is_cardNo != null) {
            stmt.bindLong(17, is_cardNo ? 1L: 0L);
        }
 
        String orderValidTime = entity.getOrderValidTime();
        if (orderValidTime != null) {
            stmt.bindString(18, orderValidTime);
        }
 
        String preOrNormalStr = entity.getPreOrNormalStr();
        if (preOrNormalStr != null) {
            stmt.bindString(19, preOrNormalStr);
        }
 
        String spname = entity.getSpname();
        if (spname != null) {
            stmt.bindString(20, spname);
        }
 
        String spcode = entity.getSpcode();
        if (spcode != null) {
            stmt.bindString(21, spcode);
        }
 
        Boolean is_track_tel = entity.getIs_track_tel();
        if (is_track_tel != null) {
            // Index 22 is the last parameter and pairs with column ordinal 21.
            stmt.bindLong(22, is_track_tel ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        // This overload does the same binding as the DatabaseStatement version but for Android's
        // SQLiteStatement. The two must be kept identical, index for index.
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(2, loginname);
        }
 
        String userpass = entity.getUserpass();
        if (userpass != null) {
            stmt.bindString(3, userpass);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }    
        // These four flags are always bound as 1L or 0L, as in the other overload.
        stmt.bindLong(5, entity.getReport_markno() ? 1L: 0L);
        stmt.bindLong(6, entity.getShowStockplace() ? 1L: 0L);
        stmt.bindLong(7, entity.getShowInsurance() ? 1L: 0L);
        stmt.bindLong(8, entity.getShowTradeprice() ? 1L: 0L);
 
        String companyname = entity.getCompanyname();
        if (companyname != null) {
            stmt.bindString(9, companyname);
        }
 
        String companycode = entity.getCompanycode();
        if (companycode != null) {
            stmt.bindString(10, companycode);
        }
 
        String logourl = entity.getLogourl();
        if (logourl != null) {
            stmt.bindString(11, logourl);
        }
        // loginTime is bound directly because it is a primitive long.
        stmt.bindLong(12, entity.getLoginTime());
 
        String user_tel = entity.getUser_tel();
        if (user_tel != null) {
            stmt.bindString(13, user_tel);
        }
 
        Boolean is_bigPicture = entity.getIs_bigPicture();
        if (is_bigPicture != null) {
            stmt.bindLong(14, is_bigPicture ? 1L: 0L);
        }
 
        Boolean is_owner = entity.getIs_owner();
        if (is_owner != null) {
            stmt.bindLong(15, is_owner ? 1L: 0L);
        }
 
        Boolean is_tel = entity.getIs_tel();
        if (is_tel != null) {
            stmt.bindLong(16, is_tel ? 1L: 0L);
        }
 
        Boolean is_cardNo = entity.getIs_cardNo();
        if (is_cardNo != null) {
            stmt.bindLong(17, is_cardNo ? 1L: 0L);
        }
 
        String orderValidTime = entity.getOrderValidTime();
        if (orderValidTime != null) {
            stmt.bindString(18, orderValidTime);
        }
 
        String preOrNormalStr = entity.getPreOrNormalStr();
        if (preOrNormalStr != null) {
            stmt.bindString(19, preOrNormalStr);
        }
 
        String spname = entity.getSpname();
        if (spname != null) {
            stmt.bindString(20, spname);
        }
 
        String spcode = entity.getSpcode();
        if (spcode != null) {
            stmt.bindString(21, spcode);
        }
 
        Boolean is_track_tel = entity.getIs_track_tel();
        if (is_track_tel != null) {
            // Index 22 matches the last column, IS_TRACK_TEL.
            stmt.bindLong(22, is_track_tel ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at the start of the entity's columns is read. A NULL there yields a
        // null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and field i is read from
        // offset + i. Nullable columns are checked with isNull first, so NULL becomes a Java null.
        Account entity = new Account(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userpass
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getShort(offset + 4) != 0, // report_markno
            cursor.getShort(offset + 5) != 0, // showStockplace
            cursor.getShort(offset + 6) != 0, // showInsurance
            cursor.getShort(offset + 7) != 0, // showTradeprice
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // companyname
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // companycode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // logourl
            cursor.getLong(offset + 11), // loginTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // user_tel
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // is_bigPicture
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // is_owner
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // is_tel
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // is_cardNo
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // orderValidTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // preOrNormalStr
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // spname
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // spcode
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0 // is_track_tel
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // This refills an existing Account in place instead of building a new one. It uses the
        // same offsets and NULL handling as the constructor-based readEntity, so the two must
        // change together.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserpass(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // This is a primitive flag, so there is no isNull check; it is nonzero versus zero, as in
        // the constructor version.
        entity.setReport_markno(cursor.getShort(offset + 4) != 0);
        entity.setShowStockplace(cursor.getShort(offset + 5) != 0);
        entity.setShowInsurance(cursor.getShort(offset + 6) != 0);
        entity.setShowTradeprice(cursor.getShort(offset + 7) != 0);
        entity.setCompanyname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCompanycode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLogourl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // This is read with no null check because loginTime is a primitive column.
        entity.setLoginTime(cursor.getLong(offset + 11));
        entity.setUser_tel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIs_bigPicture(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setIs_owner(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setIs_tel(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setIs_cardNo(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setOrderValidTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPreOrNormalStr(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSpname(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSpcode(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // The last column, at offset + 21, sets a nullable Boolean: NULL gives null, and any
        // nonzero number gives true.
        entity.setIs_track_tel(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Account entity) {
        // A null entity yields a null key instead of a call on a null reference.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(Account entity) {
        // An entity counts as keyed only when userId is non-null. Unlike getKey, this dereferences
        // entity without checking it.
        return entity.getUserId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports that an Account can be changed after it is created. This is the
        // case here: updateKeyAfterInsert and the in-place readEntity both call its setters.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Account entity, long rowId) {
        // Because _id is an alias of the SQLite rowid, the rowid from the insert is the row's key.
        // For example, an Account inserted with a null userId whose row gets rowid 7 has userId
        // set to 7, and 7 is returned.
        entity.setUserId(rowId);
        return rowId;
    }
    
}
