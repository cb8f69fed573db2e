/*
 * Translates between CarOrder objects and rows of a 58-column SQLite table for greenDAO's
 * AbstractDao, which runs the insert, query, update and delete calls. Every column has three
 * positions that must agree: its Property ordinal, its one-based bind index when writing, and its
 * zero-based cursor offset when reading. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity into a prepared statement, and readKey and the two
 * readEntity methods rebuild values from a cursor row. After an insert, updateKeyAfterInsert
 * copies the generated row id back onto the entity.
 */
package com.calvitia.ecar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvitia.ecar.entity.CarOrder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "car_order".
*/
public class CarOrderDao extends AbstractDao<CarOrder, Long> {

    /**
     * createTable and dropTable write the same name literally into their SQL and do not read this
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "car_order";

    /**
     * Properties of entity CarOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is the only Property whose fourth argument, the primary-key flag, is true, and it
         * maps the id field to the "_id" column. The first argument is the ordinal: it equals the
         * cursor offset that readEntity adds and is one less than the bind index. So Id is read at
         * offset + 0 and bound at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property TradeId = new Property(2, String.class, "tradeId", false, "TRADE_ID");
        public final static Property Gid = new Property(3, String.class, "gid", false, "GID");
        public final static Property Stockplace = new Property(4, String.class, "stockplace", false, "STOCKPLACE");
        public final static Property Tradeprice = new Property(5, String.class, "tradeprice", false, "TRADEPRICE");
        /**
         * Planid is an Integer wrapper, so unlike CoverSn it may be null. Wrapper properties like
         * this one are bound only when non-null, are stored as NULL otherwise, and are read back
         * through an isNull check.
         */
        public final static Property Planid = new Property(6, Integer.class, "planid", false, "PLANID");
        public final static Property LoantypeId = new Property(7, Integer.class, "loantypeId", false, "LOANTYPE_ID");
        public final static Property LoanTypeName = new Property(8, String.class, "loanTypeName", false, "LOAN_TYPE_NAME");
        public final static Property CreateTime = new Property(9, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property EndTime = new Property(10, Long.class, "endTime", false, "END_TIME");
        public final static Property OrderOwner = new Property(11, String.class, "orderOwner", false, "ORDER_OWNER");
        public final static Property OrderTel = new Property(12, String.class, "orderTel", false, "ORDER_TEL");
        public final static Property OrderCardNo = new Property(13, String.class, "orderCardNo", false, "ORDER_CARD_NO");
        public final static Property Istate = new Property(14, Integer.class, "istate", false, "ISTATE");
        public final static Property CacheState = new Property(15, Integer.class, "cacheState", false, "CACHE_STATE");
        public final static Property DownloadState = new Property(16, Integer.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property TaskState = new Property(17, Integer.class, "taskState", false, "TASK_STATE");
        public final static Property Plateno = new Property(18, String.class, "plateno", false, "PLATENO");
        /**
         * Worked example: Vin has ordinal 19, so bindValues writes it with bindString(20, ...) and
         * readEntity reads it with cursor.getString(offset + 19). With offset 0 that is the
         * twentieth column, VIN, in createTable.
         */
        public final static Property Vin = new Property(19, String.class, "vin", false, "VIN");
        public final static Property EngineNo = new Property(20, String.class, "engineNo", false, "ENGINE_NO");
        public final static Property BrandModel = new Property(21, String.class, "brandModel", false, "BRAND_MODEL");
        public final static Property Owner = new Property(22, String.class, "owner", false, "OWNER");
        public final static Property IssueDate = new Property(23, String.class, "issueDate", false, "ISSUE_DATE");
        public final static Property RegisterDate = new Property(24, String.class, "registerDate", false, "REGISTER_DATE");
        public final static Property OwnerAddress = new Property(25, String.class, "ownerAddress", false, "OWNER_ADDRESS");
        public final static Property UseCharacter = new Property(26, String.class, "useCharacter", false, "USE_CHARACTER");
        public final static Property VehicleType = new Property(27, String.class, "vehicleType", false, "VEHICLE_TYPE");
        public final static Property Refusereason = new Property(28, String.class, "refusereason", false, "REFUSEREASON");
        public final static Property User_tel = new Property(29, String.class, "user_tel", false, "USER_TEL");
        public final static Property User_phonecode = new Property(30, String.class, "user_phonecode", false, "USER_PHONECODE");
        /**
         * CoverSn is declared as primitive int.class, matching COVER_SN INTEGER NOT NULL in
         * createTable. bindValues binds it unconditionally, and readEntity reads it without an
         * isNull check. TradeType (34) and MaxAdd (39) follow the same pattern.
         */
        public final static Property CoverSn = new Property(31, int.class, "coverSn", false, "COVER_SN");
        public final static Property Maxregdate = new Property(32, String.class, "maxregdate", false, "MAXREGDATE");
        public final static Property Minregdate = new Property(33, String.class, "minregdate", false, "MINREGDATE");
        public final static Property TradeType = new Property(34, int.class, "tradeType", false, "TRADE_TYPE");
        /**
         * SubmitTime through RejectendTime are Long wrappers, so each one may be null and is then
         * stored as NULL. MaxAdd, just after them, is a primitive int and is always written.
         */
        public final static Property SubmitTime = new Property(35, Long.class, "submitTime", false, "SUBMIT_TIME");
        public final static Property ExpectedTime = new Property(36, Long.class, "expectedTime", false, "EXPECTED_TIME");
        public final static Property RejectTime = new Property(37, Long.class, "rejectTime", false, "REJECT_TIME");
        public final static Property RejectendTime = new Property(38, Long.class, "rejectendTime", false, "REJECTEND_TIME");
        public final static Property MaxAdd = new Property(39, int.class, "maxAdd", false, "MAX_ADD");
        public final static Property RefuseDate = new Property(40, String.class, "refuseDate", false, "REFUSE_DATE");
        /**
         * A boolean property stored in an INTEGER NOT NULL column: true is written as 1 and false
         * as 0, and any non-zero value reads back as true.
         */
        public final static Property IsCheckBlackList = new Property(41, boolean.class, "isCheckBlackList", false, "IS_CHECK_BLACK_LIST");
        public final static Property CoverUrl = new Property(42, String.class, "coverUrl", false, "COVER_URL");
        public final static Property Shot_remark = new Property(43, String.class, "shot_remark", false, "SHOT_REMARK");
        public final static Property PreTradeId = new Property(44, String.class, "preTradeId", false, "PRE_TRADE_ID");
        public final static Property Scantype = new Property(45, Integer.class, "scantype", false, "SCANTYPE");
        public final static Property CarType = new Property(46, String.class, "carType", false, "CAR_TYPE");
        public final static Property CarTypeId = new Property(47, String.class, "carTypeId", false, "CAR_TYPE_ID");
        public final static Property CarTypeIds = new Property(48, String.class, "carTypeIds", false, "CAR_TYPE_IDS");
        public final static Property ContactNumber = new Property(49, String.class, "contactNumber", false, "CONTACT_NUMBER");
        public final static Property CityId = new Property(50, String.class, "cityId", false, "CITY_ID");
        public final static Property MarketName = new Property(51, String.class, "marketName", false, "MARKET_NAME");
        public final static Property CarShopid = new Property(52, Integer.class, "carShopid", false, "CAR_SHOPID");
        public final static Property NewOfflineConfigContent = new Property(53, String.class, "newOfflineConfigContent", false, "NEW_OFFLINE_CONFIG_CONTENT");
        public final static Property Car_remark = new Property(54, String.class, "car_remark", false, "CAR_REMARK");
        public final static Property AccidentType = new Property(55, String.class, "accidentType", false, "ACCIDENT_TYPE");
        public final static Property CheckId = new Property(56, String.class, "checkId", false, "CHECK_ID");
        /**
         * This is the highest ordinal, 57. The 58 properties must match the 58 columns in
         * createTable, the bind indices 1 to 58, and the 58 positional constructor arguments in
         * readEntity.
         */
        public final static Property AcceptInsurance = new Property(57, Integer.class, "acceptInsurance", false, "ACCEPT_INSURANCE");
    }


    /**
     * Passes only the config to AbstractDao, so no DaoSession is attached to this instance.
     */
    public CarOrderDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes both the config and a DaoSession to AbstractDao.
     */
    public CarOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "car_order", so a
        // second call on an existing table does nothing. With false it begins CREATE TABLE
        // "car_order", and SQLite reports an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The trailing comments give each column's Property ordinal, and keeping columns in that
        // order keeps the schema aligned with Properties. _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so SQLite assigns it when an insert binds NULL there; that value is the
        // rowId later passed to updateKeyAfterInsert. Only the four primitive-backed columns
        // (COVER_SN, TRADE_TYPE, MAX_ADD and IS_CHECK_BLACK_LIST) are NOT NULL, and every other
        // column stores a null field as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"car_order\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"TRADE_ID\" TEXT," + // 2: tradeId
                "\"GID\" TEXT," + // 3: gid
                "\"STOCKPLACE\" TEXT," + // 4: stockplace
                "\"TRADEPRICE\" TEXT," + // 5: tradeprice
                "\"PLANID\" INTEGER," + // 6: planid
                "\"LOANTYPE_ID\" INTEGER," + // 7: loantypeId
                "\"LOAN_TYPE_NAME\" TEXT," + // 8: loanTypeName
                "\"CREATE_TIME\" INTEGER," + // 9: createTime
                "\"END_TIME\" INTEGER," + // 10: endTime
                "\"ORDER_OWNER\" TEXT," + // 11: orderOwner
                "\"ORDER_TEL\" TEXT," + // 12: orderTel
                "\"ORDER_CARD_NO\" TEXT," + // 13: orderCardNo
                "\"ISTATE\" INTEGER," + // 14: istate
                "\"CACHE_STATE\" INTEGER," + // 15: cacheState
                "\"DOWNLOAD_STATE\" INTEGER," + // 16: downloadState
                "\"TASK_STATE\" INTEGER," + // 17: taskState
                "\"PLATENO\" TEXT," + // 18: plateno
                "\"VIN\" TEXT," + // 19: vin
                "\"ENGINE_NO\" TEXT," + // 20: engineNo
                "\"BRAND_MODEL\" TEXT," + // 21: brandModel
                "\"OWNER\" TEXT," + // 22: owner
                "\"ISSUE_DATE\" TEXT," + // 23: issueDate
                "\"REGISTER_DATE\" TEXT," + // 24: registerDate
                "\"OWNER_ADDRESS\" TEXT," + // 25: ownerAddress
                "\"USE_CHARACTER\" TEXT," + // 26: useCharacter
                "\"VEHICLE_TYPE\" TEXT," + // 27: vehicleType
                "\"REFUSEREASON\" TEXT," + // 28: refusereason
                "\"USER_TEL\" TEXT," + // 29: user_tel
                "\"USER_PHONECODE\" TEXT," + // 30: user_phonecode
                "\"COVER_SN\" INTEGER NOT NULL ," + // 31: coverSn
                "\"MAXREGDATE\" TEXT," + // 32: maxregdate
                "\"MINREGDATE\" TEXT," + // 33: minregdate
                "\"TRADE_TYPE\" INTEGER NOT NULL ," + // 34: tradeType
                "\"SUBMIT_TIME\" INTEGER," + // 35: submitTime
                "\"EXPECTED_TIME\" INTEGER," + // 36: expectedTime
                "\"REJECT_TIME\" INTEGER," + // 37: rejectTime
                "\"REJECTEND_TIME\" INTEGER," + // 38: rejectendTime
                "\"MAX_ADD\" INTEGER NOT NULL ," + // 39: maxAdd
                "\"REFUSE_DATE\" TEXT," + // 40: refuseDate
                "\"IS_CHECK_BLACK_LIST\" INTEGER NOT NULL ," + // 41: isCheckBlackList
                "\"COVER_URL\" TEXT," + // 42: coverUrl
                "\"SHOT_REMARK\" TEXT," + // 43: shot_remark
                "\"PRE_TRADE_ID\" TEXT," + // 44: preTradeId
                "\"SCANTYPE\" INTEGER," + // 45: scantype
                "\"CAR_TYPE\" TEXT," + // 46: carType
                "\"CAR_TYPE_ID\" TEXT," + // 47: carTypeId
                "\"CAR_TYPE_IDS\" TEXT," + // 48: carTypeIds
                "\"CONTACT_NUMBER\" TEXT," + // 49: contactNumber
                "\"CITY_ID\" TEXT," + // 50: cityId
                "\"MARKET_NAME\" TEXT," + // 51: marketName
                "\"CAR_SHOPID\" INTEGER," + // 52: carShopid
                "\"NEW_OFFLINE_CONFIG_CONTENT\" TEXT," + // 53: newOfflineConfigContent
                "\"CAR_REMARK\" TEXT," + // 54: car_remark
                "\"ACCIDENT_TYPE\" TEXT," + // 55: accidentType
                "\"CHECK_ID\" TEXT," + // 56: checkId
                "\"ACCEPT_INSURANCE\" INTEGER);"); // 57: acceptInsurance
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL is DROP TABLE IF EXISTS "car_order", which succeeds even when
        // the table is missing. With false, SQLite reports an error in that case. Either way,
        // every stored row is discarded along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"car_order\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement through greenDAO's Database abstraction; the SQLiteStatement
     * overload below does the same for the platform class. Bind parameter i always carries
     * Property ordinal i - 1. Both overloads must list identical indices, so a column change has
     * to be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CarOrder entity) {
        // Clearing first matters because a statement can be reused for several entities. Each
        // nullable field below is bound only when non-null, so a skipped index must fall back to
        // NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which lets SQLite generate the AUTOINCREMENT key on
        // insert. A non-null id is written exactly as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // userId is bound with bindLong like id, but here it is an ordinary nullable column with
        // no key role.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        // String fields use bindString. An empty string is bound as it is and stays distinct from
        // NULL, which only a null field produces.
        String tradeId = entity.getTradeId();
        if (tradeId != null) {
            stmt.bindString(3, tradeId);
        }
 
        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(4, gid);
        }
 
        String stockplace = entity.getStockplace();
        if (stockplace != null) {
            stmt.bindString(5, stockplace);
        }
 
        String tradeprice = entity.getTradeprice();
        if (tradeprice != null) {
            stmt.bindString(6, tradeprice);
        }
 
        // Integer fields are widened to long by bindLong and stored in INTEGER columns. readEntity
        // narrows them back with getInt.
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
 
        // Long fields such as this one are bound with bindLong and read back with getLong, so the
        // full 64-bit value survives the round trip.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(10, createTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(11, endTime);
        }
 
        String orderOwner = entity.getOrderOwner();
        if (orderOwner != null) {
            stmt.bindString(12, orderOwner);
        }
 
        String orderTel = entity.getOrderTel();
        if (orderTel != null) {
            stmt.bindString(13, orderTel);
        }
 
        String orderCardNo = entity.getOrderCardNo();
        if (orderCardNo != null) {
            stmt.bindString(14, orderCardNo);
        }
 
        Integer istate = entity.getIstate();
        if (istate != null) {
            stmt.bindLong(15, istate);
        }
 
        Integer cacheState = entity.getCacheState();
        if (cacheState != null) {
            stmt.bindLong(16, cacheState);
        }
 
        Integer downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindLong(17, downloadState);
        }
 
        Integer taskState = entity.getTaskState();
        if (taskState != null) {
            stmt.bindLong(18, taskState);
        }
 
        String plateno = entity.getPlateno();
        if (plateno != null) {
            stmt.bindString(19, plateno);
        }
 
        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(20, vin);
        }
 
        String engineNo = entity.getEngineNo();
        if (engineNo != null) {
            stmt.bindString(21, engineNo);
        }
 
        String brandModel = entity.getBrandModel();
        if (brandModel != null) {
            stmt.bindString(22, brandModel);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(23, owner);
        }
 
        String issueDate = entity.getIssueDate();
        if (issueDate != null) {
            stmt.bindString(24, issueDate);
        }
 
        String registerDate = entity.getRegisterDate();
        if (registerDate != null) {
            stmt.bindString(25, registerDate);
        }
 
        String ownerAddress = entity.getOwnerAddress();
        if (ownerAddress != null) {
            stmt.bindString(26, ownerAddress);
        }
 
        String useCharacter = entity.getUseCharacter();
        if (useCharacter != null) {
            stmt.bindString(27, useCharacter);
        }
 
        String vehicleType = entity.getVehicleType();
        if (vehicleType != null) {
            stmt.bindString(28, vehicleType);
        }
 
        String refusereason = entity.getRefusereason();
        if (refusereason != null) {
            stmt.bindString(29, refusereason);
        }
 
        String user_tel = entity.getUser_tel();
        if (user_tel != null) {
            stmt.bindString(30, user_tel);
        }
 
        String user_phonecode = entity.getUser_phonecode();
        if (user_phonecode != null) {
            stmt.bindString(31, user_phonecode);
        }
        // No null check here: coverSn is declared as int in Properties and COVER_SN is NOT NULL,
        // so index 32 is bound on every call.
        stmt.bindLong(32, entity.getCoverSn());
 
        String maxregdate = entity.getMaxregdate();
        if (maxregdate != null) {
            stmt.bindString(33, maxregdate);
        }
 
        String minregdate = entity.getMinregdate();
        if (minregdate != null) {
            stmt.bindString(34, minregdate);
        }
        // tradeType, like coverSn, is an int property in a NOT NULL column, so index 35 is always
        // bound. A value of 0 is stored as 0, never as NULL.
        stmt.bindLong(35, entity.getTradeType());
 
        Long submitTime = entity.getSubmitTime();
        if (submitTime != null) {
            stmt.bindLong(36, submitTime);
        }
 
        Long expectedTime = entity.getExpectedTime();
        if (expectedTime != null) {
            stmt.bindLong(37, expectedTime);
        }
 
        Long rejectTime = entity.getRejectTime();
        if (rejectTime != null) {
            stmt.bindLong(38, rejectTime);
        }
 
        Long rejectendTime = entity.getRejectendTime();
        if (rejectendTime != null) {
            stmt.bindLong(39, rejectendTime);
        }
        // maxAdd is the third int bound unconditionally, with ordinal 39 and bind index 40.
        stmt.bindLong(40, entity.getMaxAdd());
 
        String refuseDate = entity.getRefuseDate();
        if (refuseDate != null) {
            stmt.bindString(41, refuseDate);
        }
        // SQLite has no boolean type, so the flag is written as 1L for true and 0L for false.
        // readEntity converts it back with getShort(...) != 0.
        stmt.bindLong(42, entity.getIsCheckBlackList() ? 1L: 0L);
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(43, coverUrl);
        }
 
        String shot_remark = entity.getShot_remark();
        if (shot_remark != null) {
            stmt.bindString(44, shot_remark);
        }
 
        String preTradeId = entity.getPreTradeId();
        if (preTradeId != null) {
            stmt.bindString(45, preTradeId);
        }
 
        Integer scantype = entity.getScantype();
        if (scantype != null) {
            stmt.bindLong(46, scantype);
        }
 
        String carType = entity.getCarType();
        if (carType != null) {
            stmt.bindString(47, carType);
        }
 
        String carTypeId = entity.getCarTypeId();
        if (carTypeId != null) {
            stmt.bindString(48, carTypeId);
        }
 
        String carTypeIds = entity.getCarTypeIds();
        if (carTypeIds != null) {
            stmt.bindString(49, carTypeIds);
        }
 
        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(50, contactNumber);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(51, cityId);
        }
 
        String marketName = entity.getMarketName();
        if (marketName != null) {
            stmt.bindString(52, marketName);
        }
 
        Integer carShopid = entity.getCarShopid();
        if (carShopid != null) {
            stmt.bindLong(53, carShopid);
        }
 
        String newOfflineConfigContent = entity.getNewOfflineConfigContent();
        if (newOfflineConfigContent != null) {
            stmt.bindString(54, newOfflineConfigContent);
        }
 
        String car_remark = entity.getCar_remark();
        if (car_remark != null) {
            stmt.bindString(55, car_remark);
        }
 
        String accidentType = entity.getAccidentType();
        if (accidentType != null) {
            stmt.bindString(56, accidentType);
        }
 
        String checkId = entity.getCheckId();
        if (checkId != null) {
            stmt.bindString(57, checkId);
        }
 
        // This is the last parameter: index 58 is ordinal 57 plus one. A new column would take
        // index 59, here and in the SQLiteStatement overload.
        Integer acceptInsurance = entity.getAcceptInsurance();
        if (acceptInsurance != null) {
            stmt.bindLong(58, acceptInsurance);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but against the platform SQLiteStatement.
     * The indices, the null checks and the four unconditional binds are the same. A change made to
     * only one overload would make stored rows differ depending on which statement type is passed
     * in.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CarOrder entity) {
        // Resets every parameter to NULL for the same reason as in the other overload: fields
        // skipped below must not inherit values bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String tradeId = entity.getTradeId();
        if (tradeId != null) {
            stmt.bindString(3, tradeId);
        }
 
        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(4, gid);
        }
 
        String stockplace = entity.getStockplace();
        if (stockplace != null) {
            stmt.bindString(5, stockplace);
        }
 
        String tradeprice = entity.getTradeprice();
        if (tradeprice != null) {
            stmt.bindString(6, tradeprice);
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
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(10, createTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(11, endTime);
        }
 
        String orderOwner = entity.getOrderOwner();
        if (orderOwner != null) {
            stmt.bindString(12, orderOwner);
        }
 
        String orderTel = entity.getOrderTel();
        if (orderTel != null) {
            stmt.bindString(13, orderTel);
        }
 
        String orderCardNo = entity.getOrderCardNo();
        if (orderCardNo != null) {
            stmt.bindString(14, orderCardNo);
        }
 
        Integer istate = entity.getIstate();
        if (istate != null) {
            stmt.bindLong(15, istate);
        }
 
        Integer cacheState = entity.getCacheState();
        if (cacheState != null) {
            stmt.bindLong(16, cacheState);
        }
 
        Integer downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindLong(17, downloadState);
        }
 
        Integer taskState = entity.getTaskState();
        if (taskState != null) {
            stmt.bindLong(18, taskState);
        }
 
        String plateno = entity.getPlateno();
        if (plateno != null) {
            stmt.bindString(19, plateno);
        }
 
        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(20, vin);
        }
 
        String engineNo = entity.getEngineNo();
        if (engineNo != null) {
            stmt.bindString(21, engineNo);
        }
 
        String brandModel = entity.getBrandModel();
        if (brandModel != null) {
            stmt.bindString(22, brandModel);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(23, owner);
        }
 
        String issueDate = entity.getIssueDate();
        if (issueDate != null) {
            stmt.bindString(24, issueDate);
        }
 
        String registerDate = entity.getRegisterDate();
        if (registerDate != null) {
            stmt.bindString(25, registerDate);
        }
 
        String ownerAddress = entity.getOwnerAddress();
        if (ownerAddress != null) {
            stmt.bindString(26, ownerAddress);
        }
 
        String useCharacter = entity.getUseCharacter();
        if (useCharacter != null) {
            stmt.bindString(27, useCharacter);
        }
 
        String vehicleType = entity.getVehicleType();
        if (vehicleType != null) {
            stmt.bindString(28, vehicleType);
        }
 
        String refusereason = entity.getRefusereason();
        if (refusereason != null) {
            stmt.bindString(29, refusereason);
        }
 
        String user_tel = entity.getUser_tel();
        if (user_tel != null) {
            stmt.bindString(30, user_tel);
        }
 
        String user_phonecode = entity.getUser_phonecode();
        if (user_phonecode != null) {
            stmt.bindString(31, user_phonecode);
        }
        // Bound without a null check, matching COVER_SN INTEGER NOT NULL and the int type of
        // coverSn.
        stmt.bindLong(32, entity.getCoverSn());
 
        String maxregdate = entity.getMaxregdate();
        if (maxregdate != null) {
            stmt.bindString(33, maxregdate);
        }
 
        String minregdate = entity.getMinregdate();
        if (minregdate != null) {
            stmt.bindString(34, minregdate);
        }
        // Same as index 35 in the other overload: tradeType is an int and is always bound.
        stmt.bindLong(35, entity.getTradeType());
 
        Long submitTime = entity.getSubmitTime();
        if (submitTime != null) {
            stmt.bindLong(36, submitTime);
        }
 
        Long expectedTime = entity.getExpectedTime();
        if (expectedTime != null) {
            stmt.bindLong(37, expectedTime);
        }
 
        Long rejectTime = entity.getRejectTime();
        if (rejectTime != null) {
            stmt.bindLong(38, rejectTime);
        }
 
        Long rejectendTime = entity.getRejectendTime();
        if (rejectendTime != null) {
            stmt.bindLong(39, rejectendTime);
        }
        // maxAdd is always bound at index 40, as in the other overload.
        stmt.bindLong(40, entity.getMaxAdd());
 
        String refuseDate = entity.getRefuseDate();
        if (refuseDate != null) {
            stmt.bindString(41, refuseDate);
        }
        // The boolean is written as 1 or 0 because the column type is INTEGER.
        stmt.bindLong(42, entity.getIsCheckBlackList() ? 1L: 0L);
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(43, coverUrl);
        }
 
        String shot_remark = entity.getShot_remark();
        if (shot_remark != null) {
            stmt.bindString(44, shot_remark);
        }
 
        String preTradeId = entity.getPreTradeId();
        if (preTradeId != null) {
            stmt.bindString(45, preTradeId);
        }
 
        Integer scantype = entity.getScantype();
        if (scantype != null) {
            stmt.bindLong(46, scantype);
        }
 
        String carType = entity.getCarType();
        if (carType != null) {
            stmt.bindString(47, carType);
        }
 
        String carTypeId = entity.getCarTypeId();
        if (carTypeId != null) {
            stmt.bindString(48, carTypeId);
        }
 
        String carTypeIds = entity.getCarTypeIds();
        if (carTypeIds != null) {
            stmt.bindString(49, carTypeIds);
        }
 
        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(50, contactNumber);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(51, cityId);
        }
 
        String marketName = entity.getMarketName();
        if (marketName != null) {
            stmt.bindString(52, marketName);
        }
 
        Integer carShopid = entity.getCarShopid();
        if (carShopid != null) {
            stmt.bindLong(53, carShopid);
        }
 
        String newOfflineConfigContent = entity.getNewOfflineConfigContent();
        if (newOfflineConfigContent != null) {
            stmt.bindString(54, newOfflineConfigContent);
        }
 
        String car_remark = entity.getCar_remark();
        if (car_remark != null) {
            stmt.bindString(55, car_remark);
        }
 
        String accidentType = entity.getAccidentType();
        if (accidentType != null) {
            stmt.bindString(56, accidentType);
        }
 
        String checkId = entity.getCheckId();
        if (checkId != null) {
            stmt.bindString(57, checkId);
        }
 
        // The final index, 58; both overloads end on the same index.
        Integer acceptInsurance = entity.getAcceptInsurance();
        if (acceptInsurance != null) {
            stmt.bindLong(58, acceptInsurance);
        }
    }

    /**
     * Reads only the primary key, at offset + 0, which is where _id sits when the row's columns
     * start at offset. A NULL value comes back as null, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CarOrder readEntity(Cursor cursor, int offset) {
        // Builds a new CarOrder from 58 consecutive columns, offset through offset + 57. A
        // non-zero offset covers cursors that hold other columns first; for example, offset 10
        // puts tradeId at column 12. The values are passed positionally, so their order must match
        // the CarOrder constructor's parameter order. Nullable columns go through isNull, so NULL
        // becomes a Java null rather than 0. The four primitive columns are read directly, and
        // isCheckBlackList comes from getShort(offset + 41) != 0.
        CarOrder entity = new CarOrder(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tradeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // stockplace
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tradeprice
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // planid
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // loantypeId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // loanTypeName
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // createTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // endTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // orderOwner
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // orderTel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // orderCardNo
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // istate
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // cacheState
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // downloadState
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // taskState
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // plateno
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // vin
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // engineNo
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // brandModel
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // owner
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // issueDate
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // registerDate
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // ownerAddress
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // useCharacter
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // vehicleType
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // refusereason
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // user_tel
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // user_phonecode
            cursor.getInt(offset + 31), // coverSn
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // maxregdate
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // minregdate
            cursor.getInt(offset + 34), // tradeType
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // submitTime
            cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36), // expectedTime
            cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37), // rejectTime
            cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38), // rejectendTime
            cursor.getInt(offset + 39), // maxAdd
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // refuseDate
            cursor.getShort(offset + 41) != 0, // isCheckBlackList
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // coverUrl
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // shot_remark
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // preTradeId
            cursor.isNull(offset + 45) ? null : cursor.getInt(offset + 45), // scantype
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // carType
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // carTypeId
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // carTypeIds
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // contactNumber
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // cityId
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // marketName
            cursor.isNull(offset + 52) ? null : cursor.getInt(offset + 52), // carShopid
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // newOfflineConfigContent
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // car_remark
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // accidentType
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // checkId
            cursor.isNull(offset + 57) ? null : cursor.getInt(offset + 57) // acceptInsurance
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CarOrder entity, int offset) {
        // Overwrites every field of an existing CarOrder in place, using the same column layout as
        // the constructor-based readEntity, so the object is kept while its contents come to match
        // the row. Each setter must use the same offset as the matching constructor argument
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTradeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStockplace(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTradeprice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlanid(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLoantypeId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLoanTypeName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setEndTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setOrderOwner(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrderTel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOrderCardNo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIstate(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCacheState(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setDownloadState(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setTaskState(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setPlateno(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVin(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setEngineNo(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBrandModel(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setOwner(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIssueDate(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRegisterDate(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setOwnerAddress(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUseCharacter(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setVehicleType(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setRefusereason(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setUser_tel(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setUser_phonecode(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // getInt is used with no isNull check because COVER_SN is NOT NULL and coverSn is a
        // primitive that could not hold null.
        entity.setCoverSn(cursor.getInt(offset + 31));
        entity.setMaxregdate(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setMinregdate(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // Same direct primitive read as coverSn, for the NOT NULL TRADE_TYPE column.
        entity.setTradeType(cursor.getInt(offset + 34));
        entity.setSubmitTime(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setExpectedTime(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
        entity.setRejectTime(cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37));
        entity.setRejectendTime(cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38));
        // maxAdd, the third primitive column, is read the same way at offset + 39.
        entity.setMaxAdd(cursor.getInt(offset + 39));
        entity.setRefuseDate(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        // Any non-zero stored value reads as true and 0 reads as false. bindValues only ever
        // writes 1 or 0, so the round trip is exact.
        entity.setIsCheckBlackList(cursor.getShort(offset + 41) != 0);
        entity.setCoverUrl(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setShot_remark(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setPreTradeId(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setScantype(cursor.isNull(offset + 45) ? null : cursor.getInt(offset + 45));
        entity.setCarType(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setCarTypeId(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setCarTypeIds(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setContactNumber(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setCityId(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setMarketName(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setCarShopid(cursor.isNull(offset + 52) ? null : cursor.getInt(offset + 52));
        entity.setNewOfflineConfigContent(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setCar_remark(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setAccidentType(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setCheckId(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        // Last column, offset + 57. This method covers the same 58 positions as the constructor
        // form, with none skipped.
        entity.setAcceptInsurance(cursor.isNull(offset + 57) ? null : cursor.getInt(offset + 57));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CarOrder entity, long rowId) {
        // Runs after an insert. rowId is SQLite's rowid, which equals _id because that column is
        // INTEGER PRIMARY KEY. Writing it onto the entity means a CarOrder inserted with a null id
        // carries its generated key afterwards, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CarOrder entity) {
        // Returns null both for a null entity and for an entity whose id is still null because it
        // has not been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CarOrder entity) {
        // Needs a non-null entity, since it calls getId directly. It returns true once an id is
        // set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits AbstractDao's update operations for this entity, which bind the
        // entity through the bindValues methods above.
        return true;
    }
    
}
