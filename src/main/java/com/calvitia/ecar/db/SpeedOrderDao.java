/*
 * Maps SpeedOrder objects to rows of the SQLite table "speed_Order" for greenDAO's AbstractDao.
 * Properties names the 49 columns by ordinal, createTable and dropTable manage the schema, the two
 * bindValues methods write an entity into a prepared statement, and readKey and the readEntity
 * methods rebuild entities from a cursor. Four numberings must stay in step: for column n, that is
 * its Property ordinal n, its place n in CREATE TABLE, bind index n+1 and cursor position
 * offset+n. Any nullable wrapper field that is null is left unbound after clearBindings, so it is
 * stored as SQL NULL. The two int fields, maxAdd and coverSn, are always bound and have NOT NULL
 * columns.
 */
package com.calvitia.ecar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvitia.ecar.entity.SpeedOrder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the "_id" column. AbstractDao drives insert, update, load and delete
 * through the overrides below, so each override must follow the same column layout.
 */
public class SpeedOrderDao extends AbstractDao<SpeedOrder, Long> {

    /**
     * The same quoted name is written out again in createTable and dropTable, so a rename has to
     * touch all three places.
     */
    public static final String TABLENAME = "speed_Order";

    /**
     * Properties of entity SpeedOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument, true, marks the primary key; it is the only Property with true. Its
         * column is "_id", not "ID", and it sits at cursor offset+0 and bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Long properties such as this one map to INTEGER columns and are bound with bindLong and
         * read with getLong. A null field gives NULL in the table, and NULL gives null back in the
         * field.
         */
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Gid = new Property(2, String.class, "gid", false, "GID");
        public final static Property TradeId = new Property(3, String.class, "tradeId", false, "TRADE_ID");
        public final static Property EndTime = new Property(4, Long.class, "endTime", false, "END_TIME");
        public final static Property CreateTime = new Property(5, Long.class, "createTime", false, "CREATE_TIME");
        /**
         * Integer properties share the INTEGER column type with Long ones. They are bound through
         * bindLong, which widens the value, and read back with getInt.
         */
        public final static Property Planid = new Property(6, Integer.class, "planid", false, "PLANID");
        public final static Property LoantypeId = new Property(7, Integer.class, "loantypeId", false, "LOANTYPE_ID");
        public final static Property LoanTypeName = new Property(8, String.class, "loanTypeName", false, "LOAN_TYPE_NAME");
        /**
         * int.class, not Integer.class: this field can't be null, so its column is NOT NULL and
         * the code binds and reads it with no null check.
         */
        public final static Property MaxAdd = new Property(9, int.class, "maxAdd", false, "MAX_ADD");
        public final static Property Istate = new Property(10, Integer.class, "istate", false, "ISTATE");
        public final static Property TaskState = new Property(11, Integer.class, "taskState", false, "TASK_STATE");
        public final static Property Car_vin = new Property(12, String.class, "car_vin", false, "CAR_VIN");
        public final static Property Stockplace = new Property(13, String.class, "stockplace", false, "STOCKPLACE");
        public final static Property RegisterDate = new Property(14, String.class, "registerDate", false, "REGISTER_DATE");
        public final static Property Car_km = new Property(15, String.class, "car_km", false, "CAR_KM");
        public final static Property User_tel = new Property(16, String.class, "user_tel", false, "USER_TEL");
        public final static Property User_phonecode = new Property(17, String.class, "user_phonecode", false, "USER_PHONECODE");
        public final static Property Shot_remark = new Property(18, String.class, "shot_remark", false, "SHOT_REMARK");
        /**
         * The field name "car_Owner" gives the column "CAR__OWNER" with two underscores: one kept
         * from the name and one placed before the capital O. Queries must use the column names
         * exactly as listed.
         */
        public final static Property Car_Owner = new Property(19, String.class, "car_Owner", false, "CAR__OWNER");
        public final static Property Car_Licences = new Property(20, String.class, "car_Licences", false, "CAR__LICENCES");
        public final static Property Car_Licences_homeLocation = new Property(21, String.class, "car_Licences_homeLocation", false, "CAR__LICENCES_HOME_LOCATION");
        public final static Property Car_Licences_area = new Property(22, String.class, "car_Licences_area", false, "CAR__LICENCES_AREA");
        public final static Property Car_FactoryDate = new Property(23, String.class, "car_FactoryDate", false, "CAR__FACTORY_DATE");
        public final static Property Ss_car_typeid = new Property(24, Integer.class, "ss_car_typeid", false, "SS_CAR_TYPEID");
        public final static Property Ss_car_name = new Property(25, String.class, "ss_car_name", false, "SS_CAR_NAME");
        public final static Property Car_EngineNo = new Property(26, String.class, "car_EngineNo", false, "CAR__ENGINE_NO");
        public final static Property Car_Color = new Property(27, String.class, "car_Color", false, "CAR__COLOR");
        public final static Property Car_TransferNumber = new Property(28, String.class, "car_TransferNumber", false, "CAR__TRANSFER_NUMBER");
        /**
         * A second primitive int property, at ordinal 29. Like MaxAdd it is always bound and
         * stored NOT NULL.
         */
        public final static Property CoverSn = new Property(29, int.class, "coverSn", false, "COVER_SN");
        public final static Property SubmitTime = new Property(30, Long.class, "submitTime", false, "SUBMIT_TIME");
        public final static Property ExpectedTime = new Property(31, Long.class, "expectedTime", false, "EXPECTED_TIME");
        public final static Property Car_pricing = new Property(32, String.class, "car_pricing", false, "CAR_PRICING");
        public final static Property Car_FactoryType = new Property(33, String.class, "car_FactoryType", false, "CAR__FACTORY_TYPE");
        public final static Property Car_Kw = new Property(34, String.class, "car_Kw", false, "CAR__KW");
        public final static Property Car_Ml = new Property(35, String.class, "car_Ml", false, "CAR__ML");
        public final static Property Car_Seats = new Property(36, String.class, "car_Seats", false, "CAR__SEATS");
        public final static Property IsSelectCartype = new Property(37, Integer.class, "isSelectCartype", false, "IS_SELECT_CARTYPE");
        public final static Property Yx_select_ids = new Property(38, String.class, "yx_select_ids", false, "YX_SELECT_IDS");
        public final static Property Ss_select_ids = new Property(39, String.class, "ss_select_ids", false, "SS_SELECT_IDS");
        public final static Property VlcPath = new Property(40, String.class, "vlcPath", false, "VLC_PATH");
        public final static Property Is_confirm_vin = new Property(41, Integer.class, "is_confirm_vin", false, "IS_CONFIRM_VIN");
        public final static Property Scantype = new Property(42, Integer.class, "scantype", false, "SCANTYPE");
        public final static Property ContactsNumber = new Property(43, String.class, "contactsNumber", false, "CONTACTS_NUMBER");
        public final static Property Tradeprice = new Property(44, String.class, "tradeprice", false, "TRADEPRICE");
        /**
         * A Boolean stored in an INTEGER column: bindValues writes 1 or 0, and reading treats any
         * nonzero value as true.
         */
        public final static Property IsMultiple = new Property(45, Boolean.class, "isMultiple", false, "IS_MULTIPLE");
        public final static Property IsMultipleHight = new Property(46, Boolean.class, "isMultipleHight", false, "IS_MULTIPLE_HIGHT");
        public final static Property CarType = new Property(47, Integer.class, "carType", false, "CAR_TYPE");
        /**
         * The last property, ordinal 48. Its bind index 49 is the highest parameter any statement
         * built from this layout has to accept.
         */
        public final static Property UseType = new Property(48, String.class, "useType", false, "USE_TYPE");
    }


    /**
     * Passes only the table configuration to the base class. The next constructor also hands over
     * the DaoSession this DAO belongs to.
     */
    public SpeedOrderDao(DaoConfig config) {
        super(config);
    }
    
    public SpeedOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts "CREATE TABLE IF NOT EXISTS "speed_Order"
        // (", so it does nothing when the table already exists. With false, an existing table
        // makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Property ordinal order, which the trailing number comments
        // confirm. "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite picks the key when no
        // value is bound for it. Only MAX_ADD and COVER_SN carry NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"speed_Order\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"GID\" TEXT," + // 2: gid
                "\"TRADE_ID\" TEXT," + // 3: tradeId
                "\"END_TIME\" INTEGER," + // 4: endTime
                "\"CREATE_TIME\" INTEGER," + // 5: createTime
                "\"PLANID\" INTEGER," + // 6: planid
                "\"LOANTYPE_ID\" INTEGER," + // 7: loantypeId
                "\"LOAN_TYPE_NAME\" TEXT," + // 8: loanTypeName
                "\"MAX_ADD\" INTEGER NOT NULL ," + // 9: maxAdd
                "\"ISTATE\" INTEGER," + // 10: istate
                "\"TASK_STATE\" INTEGER," + // 11: taskState
                "\"CAR_VIN\" TEXT," + // 12: car_vin
                "\"STOCKPLACE\" TEXT," + // 13: stockplace
                "\"REGISTER_DATE\" TEXT," + // 14: registerDate
                "\"CAR_KM\" TEXT," + // 15: car_km
                "\"USER_TEL\" TEXT," + // 16: user_tel
                "\"USER_PHONECODE\" TEXT," + // 17: user_phonecode
                "\"SHOT_REMARK\" TEXT," + // 18: shot_remark
                "\"CAR__OWNER\" TEXT," + // 19: car_Owner
                "\"CAR__LICENCES\" TEXT," + // 20: car_Licences
                "\"CAR__LICENCES_HOME_LOCATION\" TEXT," + // 21: car_Licences_homeLocation
                "\"CAR__LICENCES_AREA\" TEXT," + // 22: car_Licences_area
                "\"CAR__FACTORY_DATE\" TEXT," + // 23: car_FactoryDate
                "\"SS_CAR_TYPEID\" INTEGER," + // 24: ss_car_typeid
                "\"SS_CAR_NAME\" TEXT," + // 25: ss_car_name
                "\"CAR__ENGINE_NO\" TEXT," + // 26: car_EngineNo
                "\"CAR__COLOR\" TEXT," + // 27: car_Color
                "\"CAR__TRANSFER_NUMBER\" TEXT," + // 28: car_TransferNumber
                "\"COVER_SN\" INTEGER NOT NULL ," + // 29: coverSn
                "\"SUBMIT_TIME\" INTEGER," + // 30: submitTime
                "\"EXPECTED_TIME\" INTEGER," + // 31: expectedTime
                "\"CAR_PRICING\" TEXT," + // 32: car_pricing
                "\"CAR__FACTORY_TYPE\" TEXT," + // 33: car_FactoryType
                "\"CAR__KW\" TEXT," + // 34: car_Kw
                "\"CAR__ML\" TEXT," + // 35: car_Ml
                "\"CAR__SEATS\" TEXT," + // 36: car_Seats
                "\"IS_SELECT_CARTYPE\" INTEGER," + // 37: isSelectCartype
                "\"YX_SELECT_IDS\" TEXT," + // 38: yx_select_ids
                "\"SS_SELECT_IDS\" TEXT," + // 39: ss_select_ids
                "\"VLC_PATH\" TEXT," + // 40: vlcPath
                "\"IS_CONFIRM_VIN\" INTEGER," + // 41: is_confirm_vin
                "\"SCANTYPE\" INTEGER," + // 42: scantype
                "\"CONTACTS_NUMBER\" TEXT," + // 43: contactsNumber
                "\"TRADEPRICE\" TEXT," + // 44: tradeprice
                "\"IS_MULTIPLE\" INTEGER," + // 45: isMultiple
                "\"IS_MULTIPLE_HIGHT\" INTEGER," + // 46: isMultipleHight
                "\"CAR_TYPE\" INTEGER," + // 47: carType
                "\"USE_TYPE\" TEXT);"); // 48: useType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, this becomes DROP TABLE "speed_Order", which fails if the table is
        // missing. All rows in the table are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"speed_Order\"";
        db.execSQL(sql);
    }

    /**
     * Fills a DatabaseStatement whose 49 parameters follow column order, so the parameter for
     * ordinal n is n+1. It must stay identical, field for field, to the SQLiteStatement overload
     * below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SpeedOrder entity) {
        // Bindings persist on a statement until cleared. Without this call, a null field would
        // silently reuse the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        // When id is null, parameter 1 stays NULL. On insert, SQLite then assigns the next key for
        // the INTEGER PRIMARY KEY column, and updateKeyAfterInsert copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        // String fields go through bindString and are stored as TEXT. A null string is left
        // unbound and becomes NULL; an empty string is bound and stored as an empty text value.
        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(3, gid);
        }
 
        String tradeId = entity.getTradeId();
        if (tradeId != null) {
            stmt.bindString(4, tradeId);
        }
 
        // A Long such as endTime is stored as a plain 64-bit integer. The code adds no unit or
        // conversion, so the stored number is exactly what the entity holds.
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
 
        // bindLong has no int variant, so the Integer is unboxed and widened. For example, planid
        // 5 is stored as 5L at parameter 7.
        Integer planid = entity.getPlanid();
        if (planid != null) {
            stmt.bindLong(7, planid);
        }
 
        Integer loantypeId = entity.getLoantypeId();
        if (loantypeId != null) {
            stmt.bindLong(8, loantypeId);
        }
 
        String loanTypeName = entity.getLoanTypeName();
        if (loanTypeName != null) {
            stmt.bindString(9, loanTypeName);
        }
        // No null check here, matching the NOT NULL MAX_ADD column. Whatever int the entity holds,
        // 0 included, is written at parameter 10.
        stmt.bindLong(10, entity.getMaxAdd());
 
        Integer istate = entity.getIstate();
        if (istate != null) {
            stmt.bindLong(11, istate);
        }
 
        Integer taskState = entity.getTaskState();
        if (taskState != null) {
            stmt.bindLong(12, taskState);
        }
 
        // Parameter 13 matches ordinal 12 (car_vin). Shifting any bind index by one would store
        // values under the wrong columns without raising an error whenever the types are
        // compatible.
        String car_vin = entity.getCar_vin();
        if (car_vin != null) {
            stmt.bindString(13, car_vin);
        }
 
        String stockplace = entity.getStockplace();
        if (stockplace != null) {
            stmt.bindString(14, stockplace);
        }
 
        String registerDate = entity.getRegisterDate();
        if (registerDate != null) {
            stmt.bindString(15, registerDate);
        }
 
        String car_km = entity.getCar_km();
        if (car_km != null) {
            stmt.bindString(16, car_km);
        }
 
        String user_tel = entity.getUser_tel();
        if (user_tel != null) {
            stmt.bindString(17, user_tel);
        }
 
        String user_phonecode = entity.getUser_phonecode();
        if (user_phonecode != null) {
            stmt.bindString(18, user_phonecode);
        }
 
        String shot_remark = entity.getShot_remark();
        if (shot_remark != null) {
            stmt.bindString(19, shot_remark);
        }
 
        String car_Owner = entity.getCar_Owner();
        if (car_Owner != null) {
            stmt.bindString(20, car_Owner);
        }
 
        String car_Licences = entity.getCar_Licences();
        if (car_Licences != null) {
            stmt.bindString(21, car_Licences);
        }
 
        String car_Licences_homeLocation = entity.getCar_Licences_homeLocation();
        if (car_Licences_homeLocation != null) {
            stmt.bindString(22, car_Licences_homeLocation);
        }
 
        String car_Licences_area = entity.getCar_Licences_area();
        if (car_Licences_area != null) {
            stmt.bindString(23, car_Licences_area);
        }
 
        String car_FactoryDate = entity.getCar_FactoryDate();
        if (car_FactoryDate != null) {
            stmt.bindString(24, car_FactoryDate);
        }
 
        // ss_car_typeid is an Integer stored in an INTEGER column, unlike the neighbouring
        // ss_car_name, which is TEXT. Keep bindLong and bindString matched to each column's type.
        Integer ss_car_typeid = entity.getSs_car_typeid();
        if (ss_car_typeid != null) {
            stmt.bindLong(25, ss_car_typeid);
        }
 
        String ss_car_name = entity.getSs_car_name();
        if (ss_car_name != null) {
            stmt.bindString(26, ss_car_name);
        }
 
        String car_EngineNo = entity.getCar_EngineNo();
        if (car_EngineNo != null) {
            stmt.bindString(27, car_EngineNo);
        }
 
        String car_Color = entity.getCar_Color();
        if (car_Color != null) {
            stmt.bindString(28, car_Color);
        }
 
        String car_TransferNumber = entity.getCar_TransferNumber();
        if (car_TransferNumber != null) {
            stmt.bindString(29, car_TransferNumber);
        }
        // coverSn is the second value bound unconditionally, at parameter 30 for ordinal 29,
        // matching its NOT NULL column.
        stmt.bindLong(30, entity.getCoverSn());
 
        Long submitTime = entity.getSubmitTime();
        if (submitTime != null) {
            stmt.bindLong(31, submitTime);
        }
 
        Long expectedTime = entity.getExpectedTime();
        if (expectedTime != null) {
            stmt.bindLong(32, expectedTime);
        }
 
        // Values such as car_pricing are stored as TEXT, not as numbers. Any parsing or arithmetic
        // on them happens outside this class.
        String car_pricing = entity.getCar_pricing();
        if (car_pricing != null) {
            stmt.bindString(33, car_pricing);
        }
 
        String car_FactoryType = entity.getCar_FactoryType();
        if (car_FactoryType != null) {
            stmt.bindString(34, car_FactoryType);
        }
 
        String car_Kw = entity.getCar_Kw();
        if (car_Kw != null) {
            stmt.bindString(35, car_Kw);
        }
 
        String car_Ml = entity.getCar_Ml();
        if (car_Ml != null) {
            stmt.bindString(36, car_Ml);
        }
 
        String car_Seats = entity.getCar_Seats();
        if (car_Seats != null) {
            stmt.bindString(37, car_Seats);
        }
 
        Integer isSelectCartype = entity.getIsSelectCartype();
        if (isSelectCartype != null) {
            stmt.bindLong(38, isSelectCartype);
        }
 
        String yx_select_ids = entity.getYx_select_ids();
        if (yx_select_ids != null) {
            stmt.bindString(39, yx_select_ids);
        }
 
        String ss_select_ids = entity.getSs_select_ids();
        if (ss_select_ids != null) {
            stmt.bindString(40, ss_select_ids);
        }
 
        String vlcPath = entity.getVlcPath();
        if (vlcPath != null) {
            stmt.bindString(41, vlcPath);
        }
 
        // is_confirm_vin is an Integer, not a Boolean, so it is stored as the number itself rather
        // than mapped to 1 or 0.
        Integer is_confirm_vin = entity.getIs_confirm_vin();
        if (is_confirm_vin != null) {
            stmt.bindLong(42, is_confirm_vin);
        }
 
        Integer scantype = entity.getScantype();
        if (scantype != null) {
            stmt.bindLong(43, scantype);
        }
 
        String contactsNumber = entity.getContactsNumber();
        if (contactsNumber != null) {
            stmt.bindString(44, contactsNumber);
        }
 
        String tradeprice = entity.getTradeprice();
        if (tradeprice != null) {
            stmt.bindString(45, tradeprice);
        }
 
        // A Boolean becomes 1L for true and 0L for false; null leaves the parameter NULL. This
        // gives three stored states that readEntity turns back into true, false or null.
        Boolean isMultiple = entity.getIsMultiple();
        if (isMultiple != null) {
            stmt.bindLong(46, isMultiple ? 1L: 0L);
        }
 
        Boolean isMultipleHight = entity.getIsMultipleHight();
        if (isMultipleHight != null) {
            stmt.bindLong(47, isMultipleHight ? 1L: 0L);
        }
 
        // carType at parameter 48 is the last INTEGER binding. Parameter 49, which follows, is
        // TEXT.
        Integer carType = entity.getCarType();
        if (carType != null) {
            stmt.bindLong(48, carType);
        }
 
        // Parameter 49 is the final one, so the statement needs exactly 49 placeholders in column
        // order.
        String useType = entity.getUseType();
        if (useType != null) {
            stmt.bindString(49, useType);
        }
    }

    /**
     * The same binding as above, written for Android's SQLiteStatement. Any change to a column's
     * index, type or null handling must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SpeedOrder entity) {
        // Cleared for the same reason as in the other overload: a reused statement would otherwise
        // carry values over from the last entity it bound.
        stmt.clearBindings();
 
        // A null id leaves the key unbound here as well, so inserts through this statement also
        // get a key assigned by SQLite.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(3, gid);
        }
 
        String tradeId = entity.getTradeId();
        if (tradeId != null) {
            stmt.bindString(4, tradeId);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
 
        Integer planid = entity.getPlanid();
        if (planid != null) {
            stmt.bindLong(7, planid);
        }
 
        Integer loantypeId = entity.getLoantypeId();
        if (loantypeId != null) {
            stmt.bindLong(8, loantypeId);
        }
 
        String loanTypeName = entity.getLoanTypeName();
        if (loanTypeName != null) {
            stmt.bindString(9, loanTypeName);
        }
        // Unconditional, as in the other overload. Removing it would leave parameter 10 NULL and
        // break the NOT NULL constraint on MAX_ADD.
        stmt.bindLong(10, entity.getMaxAdd());
 
        Integer istate = entity.getIstate();
        if (istate != null) {
            stmt.bindLong(11, istate);
        }
 
        Integer taskState = entity.getTaskState();
        if (taskState != null) {
            stmt.bindLong(12, taskState);
        }
 
        String car_vin = entity.getCar_vin();
        if (car_vin != null) {
            stmt.bindString(13, car_vin);
        }
 
        String stockplace = entity.getStockplace();
        if (stockplace != null) {
            stmt.bindString(14, stockplace);
        }
 
        String registerDate = entity.getRegisterDate();
        if (registerDate != null) {
            stmt.bindString(15, registerDate);
        }
 
        String car_km = entity.getCar_km();
        if (car_km != null) {
            stmt.bindString(16, car_km);
        }
 
        String user_tel = entity.getUser_tel();
        if (user_tel != null) {
            stmt.bindString(17, user_tel);
        }
 
        String user_phonecode = entity.getUser_phonecode();
        if (user_phonecode != null) {
            stmt.bindString(18, user_phonecode);
        }
 
        String shot_remark = entity.getShot_remark();
        if (shot_remark != null) {
            stmt.bindString(19, shot_remark);
        }
 
        String car_Owner = entity.getCar_Owner();
        if (car_Owner != null) {
            stmt.bindString(20, car_Owner);
        }
 
        String car_Licences = entity.getCar_Licences();
        if (car_Licences != null) {
            stmt.bindString(21, car_Licences);
        }
 
        String car_Licences_homeLocation = entity.getCar_Licences_homeLocation();
        if (car_Licences_homeLocation != null) {
            stmt.bindString(22, car_Licences_homeLocation);
        }
 
        String car_Licences_area = entity.getCar_Licences_area();
        if (car_Licences_area != null) {
            stmt.bindString(23, car_Licences_area);
        }
 
        String car_FactoryDate = entity.getCar_FactoryDate();
        if (car_FactoryDate != null) {
            stmt.bindString(24, car_FactoryDate);
        }
 
        Integer ss_car_typeid = entity.getSs_car_typeid();
        if (ss_car_typeid != null) {
            stmt.bindLong(25, ss_car_typeid);
        }
 
        String ss_car_name = entity.getSs_car_name();
        if (ss_car_name != null) {
            stmt.bindString(26, ss_car_name);
        }
 
        String car_EngineNo = entity.getCar_EngineNo();
        if (car_EngineNo != null) {
            stmt.bindString(27, car_EngineNo);
        }
 
        String car_Color = entity.getCar_Color();
        if (car_Color != null) {
            stmt.bindString(28, car_Color);
        }
 
        String car_TransferNumber = entity.getCar_TransferNumber();
        if (car_TransferNumber != null) {
            stmt.bindString(29, car_TransferNumber);
        }
        stmt.bindLong(30, entity.getCoverSn());
 
        Long submitTime = entity.getSubmitTime();
        if (submitTime != null) {
            stmt.bindLong(31, submitTime);
        }
 
        Long expectedTime = entity.getExpectedTime();
        if (expectedTime != null) {
            stmt.bindLong(32, expectedTime);
        }
 
        String car_pricing = entity.getCar_pricing();
        if (car_pricing != null) {
            stmt.bindString(33, car_pricing);
        }
 
        String car_FactoryType = entity.getCar_FactoryType();
        if (car_FactoryType != null) {
            stmt.bindString(34, car_FactoryType);
        }
 
        String car_Kw = entity.getCar_Kw();
        if (car_Kw != null) {
            stmt.bindString(35, car_Kw);
        }
 
        String car_Ml = entity.getCar_Ml();
        if (car_Ml != null) {
            stmt.bindString(36, car_Ml);
        }
 
        String car_Seats = entity.getCar_Seats();
        if (car_Seats != null) {
            stmt.bindString(37, car_Seats);
        }
 
        Integer isSelectCartype = entity.getIsSelectCartype();
        if (isSelectCartype != null) {
            stmt.bindLong(38, isSelectCartype);
        }
 
        String yx_select_ids = entity.getYx_select_ids();
        if (yx_select_ids != null) {
            stmt.bindString(39, yx_select_ids);
        }
 
        String ss_select_ids = entity.getSs_select_ids();
        if (ss_select_ids != null) {
            stmt.bindString(40, ss_select_ids);
        }
 
        String vlcPath = entity.getVlcPath();
        if (vlcPath != null) {
            stmt.bindString(41, vlcPath);
        }
 
        Integer is_confirm_vin = entity.getIs_confirm_vin();
        if (is_confirm_vin != null) {
            stmt.bindLong(42, is_confirm_vin);
        }
 
        Integer scantype = entity.getScantype();
        if (scantype != null) {
            stmt.bindLong(43, scantype);
        }
 
        String contactsNumber = entity.getContactsNumber();
        if (contactsNumber != null) {
            stmt.bindString(44, contactsNumber);
        }
 
        String tradeprice = entity.getTradeprice();
        if (tradeprice != null) {
            stmt.bindString(45, tradeprice);
        }
 
        // Same 1/0 encoding as the other overload, so rows written through either statement type
        // read back identically.
        Boolean isMultiple = entity.getIsMultiple();
        if (isMultiple != null) {
            stmt.bindLong(46, isMultiple ? 1L: 0L);
        }
 
        Boolean isMultipleHight = entity.getIsMultipleHight();
        if (isMultipleHight != null) {
            stmt.bindLong(47, isMultipleHight ? 1L: 0L);
        }
 
        Integer carType = entity.getCarType();
        if (carType != null) {
            stmt.bindLong(48, carType);
        }
 
        String useType = entity.getUseType();
        if (useType != null) {
            stmt.bindString(49, useType);
        }
    }

    /**
     * offset is the cursor position of this entity's first column. It is nonzero when other
     * columns come before it in the result, for example offset 10 puts "_id" at position 10. A
     * NULL "_id" gives a null key rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SpeedOrder readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must match SpeedOrder's constructor.
        // Two swapped String arguments would still compile and quietly put values in the wrong
        // fields. For example, with offset 3, maxAdd comes from cursor position 12.
        SpeedOrder entity = new SpeedOrder(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tradeId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // planid
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // loantypeId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // loanTypeName
            cursor.getInt(offset + 9), // maxAdd
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // istate
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // taskState
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // car_vin
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // stockplace
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // registerDate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // car_km
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // user_tel
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // user_phonecode
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // shot_remark
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // car_Owner
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // car_Licences
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // car_Licences_homeLocation
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // car_Licences_area
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // car_FactoryDate
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // ss_car_typeid
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // ss_car_name
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // car_EngineNo
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // car_Color
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // car_TransferNumber
            cursor.getInt(offset + 29), // coverSn
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // submitTime
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // expectedTime
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // car_pricing
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // car_FactoryType
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // car_Kw
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // car_Ml
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // car_Seats
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // isSelectCartype
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // yx_select_ids
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // ss_select_ids
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // vlcPath
            cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41), // is_confirm_vin
            cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42), // scantype
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // contactsNumber
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // tradeprice
            cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0, // isMultiple
            cursor.isNull(offset + 46) ? null : cursor.getShort(offset + 46) != 0, // isMultipleHight
            cursor.isNull(offset + 47) ? null : cursor.getInt(offset + 47), // carType
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48) // useType
        );
        // A new instance is returned on each call, and it is filled entirely from the current
        // cursor row.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SpeedOrder entity, int offset) {
        // Fills an existing instance in place instead of creating one, reading the same positions
        // as the other readEntity. Every field is overwritten, so a NULL column resets the
        // matching field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTradeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPlanid(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLoantypeId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLoanTypeName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // No isNull check, since the MAX_ADD column is declared NOT NULL and the field is a
        // primitive int that cannot hold null.
        entity.setMaxAdd(cursor.getInt(offset + 9));
        entity.setIstate(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTaskState(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setCar_vin(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStockplace(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRegisterDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCar_km(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUser_tel(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUser_phonecode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setShot_remark(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCar_Owner(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCar_Licences(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCar_Licences_homeLocation(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCar_Licences_area(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCar_FactoryDate(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSs_car_typeid(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setSs_car_name(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCar_EngineNo(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCar_Color(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCar_TransferNumber(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Read without a null check for the same reason as maxAdd: the COVER_SN column is NOT
        // NULL.
        entity.setCoverSn(cursor.getInt(offset + 29));
        entity.setSubmitTime(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setExpectedTime(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setCar_pricing(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setCar_FactoryType(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setCar_Kw(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setCar_Ml(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setCar_Seats(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setIsSelectCartype(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setYx_select_ids(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setSs_select_ids(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setVlcPath(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setIs_confirm_vin(cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41));
        entity.setScantype(cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42));
        entity.setContactsNumber(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setTradeprice(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        // getShort(...) != 0 turns stored 1 into true and 0 into false, and any other nonzero
        // value also reads as true. NULL is checked first, so it yields null rather than false.
        entity.setIsMultiple(cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0);
        entity.setIsMultipleHight(cursor.isNull(offset + 46) ? null : cursor.getShort(offset + 46) != 0);
        entity.setCarType(cursor.isNull(offset + 47) ? null : cursor.getInt(offset + 47));
        // The last position, offset+48. A cursor that lacks this column, such as one from a
        // narrower projection, would fail here.
        entity.setUseType(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
     }
    
    /**
     * With "_id" declared INTEGER PRIMARY KEY, the rowId from the insert is the key itself. For
     * example, an insert with a null id that SQLite stores as row 7 sets the entity's id to 7 and
     * returns 7L.
     */
    @Override
    protected final Long updateKeyAfterInsert(SpeedOrder entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Gives null both for a null entity and for one whose id was never set, such as an entity not
     * yet inserted.
     */
    @Override
    public Long getKey(SpeedOrder entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * true once an id has been assigned, whether by the caller or by updateKeyAfterInsert. A
     * not-yet-inserted entity with a null id gives false.
     */
    @Override
    public boolean hasKey(SpeedOrder entity) {
        return entity.getId() != null;
    }

    /**
     * Reported to the base class as a constant true for SpeedOrder. It depends on nothing in the
     * entity or the database.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
