/*
 * Holds one vehicle order and the database and file operations tied to it, keyed by the gid
 * string. The record's values are set through the constructor or the setters and are written with
 * insertOrReplace, which reuses the id of any stored row with the same gid so each gid keeps one
 * row. getEntity and getEditEntity read rows back from the SpeedOrderDao obtained from DbUtils.
 * getFirstImageUrl and deleteTaskFiles reach the TaskFile rows that share this gid, and delete
 * removes the order row, those TaskFile rows and the folder returned by
 * AppConfig.getCarTradeFileDir(gid). gid must be set before any of these calls, because it is the
 * only link between the order, its files and its folder.
 */
package com.calvitia.ecar.entity;

import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.db.SpeedOrderDao;
import com.calvitia.ecar.db.TaskFileDao;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.db.DbUtils;

import java.io.Serializable;
import java.util.List;

public class SpeedOrder implements Serializable {

    /**
     * The version id is fixed because the class is Serializable. Adding or removing fields then
     * does not change the id Java would otherwise compute, so streams written before such a change
     * can still be read.
     */
    private static final long serialVersionUID = 2770236661075329324L;

    /**
     * Primary key of the stored row. It is null after the no-arg constructor until it is set, and
     * insertOrReplace overwrites it with the id of an existing row that has the same gid.
     */
    Long id;
    Long userId;
    /**
     * Every lookup in this class matches on gid: getEntity, insertOrReplace, getFirstImageUrl,
     * deleteTaskFiles and the folder path used by delete.
     */
    String gid;
    String tradeId;
    /**
     * isOverTime compares this with System.currentTimeMillis(), so it holds epoch milliseconds. A
     * null value means the order never counts as overdue.
     */
    Long endTime;
    Long createTime;
    Integer planid;
    Integer loantypeId;
    String loanTypeName;
    /**
     * maxAdd is a primitive int, so it reads 0 when it has not been set and can never be null,
     * unlike the Integer fields.
     */
    int maxAdd;

    /**
     * getEditEntity keeps only rows whose istate is from 1 to 4 and whose taskState is at most
     * OrderState.TaskState.SUBMIT_STATE_LOAD_ING.
     */
    Integer istate;
    Integer taskState;

    String car_vin;
    String stockplace;
    String registerDate;
    String car_km; //car_km
    String user_tel; //user_tel
    String user_phonecode; //user_phonecode
    String shot_remark;
    String car_Owner;
    String car_Licences;
    String car_Licences_homeLocation;
    String car_Licences_area;
    String car_FactoryDate;
    Integer ss_car_typeid;
    String ss_car_name;
    String car_EngineNo;
    String car_Color;
    String car_TransferNumber;

    /**
     * Sn of the TaskFile used as the cover image. 0, which is also the default, makes
     * getFirstImageUrl use the TaskFile with the lowest positive sn instead.
     */
    int coverSn;

    Long submitTime;
    Long expectedTime;
    String car_pricing;
    String car_FactoryType;
    String car_Kw;
    String car_Ml;
    String car_Seats;

    Integer isSelectCartype;

    String yx_select_ids;
    String ss_select_ids;

    String vlcPath;
    Integer is_confirm_vin;
    Integer scantype;

    String contactsNumber;
    String tradeprice;
    Boolean isMultiple;
    Boolean isMultipleHight;
    Integer carType;
    String useType;

    /**
     * Assigns each argument to the field of the same name, with no checks or conversion. Arguments
     * follow the field declaration order, so a caller must pass all of them in exactly that order,
     * because many neighbouring parameters share the type String or Integer and a swap would not
     * fail to compile.
     */
    public SpeedOrder(Long id, Long userId, String gid, String tradeId, Long endTime, Long createTime, Integer planid,
                      Integer loantypeId, String loanTypeName, int maxAdd, Integer istate, Integer taskState,
                      String car_vin, String stockplace, String registerDate, String car_km, String user_tel,
                      String user_phonecode, String shot_remark, String car_Owner, String car_Licences, String car_Licences_homeLocation,
                      String car_Licences_area, String car_FactoryDate, Integer ss_car_typeid, String ss_car_name,
                      String car_EngineNo, String car_Color, String car_TransferNumber, int coverSn, Long submitTime,
                      Long expectedTime, String car_pricing, String car_FactoryType, String car_Kw, String car_Ml,
                      String car_Seats, Integer isSelectCartype, String yx_select_ids, String ss_select_ids,
                      String vlcPath, Integer is_confirm_vin, Integer scantype, String contactsNumber, String tradeprice,
                      Boolean isMultiple, Boolean isMultipleHight, Integer carType, String useType) {
        this.id = id;
        this.userId = userId;
        this.gid = gid;
        this.tradeId = tradeId;
        this.endTime = endTime;
        this.createTime = createTime;
        this.planid = planid;
        this.loantypeId = loantypeId;
        this.loanTypeName = loanTypeName;
        this.maxAdd = maxAdd;
        this.istate = istate;
        this.taskState = taskState;
        this.car_vin = car_vin;
        this.stockplace = stockplace;
        this.registerDate = registerDate;
        this.car_km = car_km;
        this.user_tel = user_tel;
        this.user_phonecode = user_phonecode;
        this.shot_remark = shot_remark;
        this.car_Owner = car_Owner;
        this.car_Licences = car_Licences;
        this.car_Licences_homeLocation = car_Licences_homeLocation;
        this.car_Licences_area = car_Licences_area;
        this.car_FactoryDate = car_FactoryDate;
        this.ss_car_typeid = ss_car_typeid;
        this.ss_car_name = ss_car_name;
        this.car_EngineNo = car_EngineNo;
        this.car_Color = car_Color;
        this.car_TransferNumber = car_TransferNumber;
        this.coverSn = coverSn;
        this.submitTime = submitTime;
        this.expectedTime = expectedTime;
        this.car_pricing = car_pricing;
        this.car_FactoryType = car_FactoryType;
        this.car_Kw = car_Kw;
        this.car_Ml = car_Ml;
        this.car_Seats = car_Seats;
        this.isSelectCartype = isSelectCartype;
        this.yx_select_ids = yx_select_ids;
        this.ss_select_ids = ss_select_ids;
        this.vlcPath = vlcPath;
        this.is_confirm_vin = is_confirm_vin;
        this.scantype = scantype;
        this.contactsNumber = contactsNumber;
        this.tradeprice = tradeprice;
        this.isMultiple = isMultiple;
        this.isMultipleHight = isMultipleHight;
        this.carType = carType;
        this.useType = useType;
    }

    /**
     * Leaves every reference field null, and coverSn and maxAdd at 0. Such an entity has no gid
     * until setGid is called, so the query methods would match nothing useful before then.
     */
    public SpeedOrder() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }


    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getPlanid() {
        return planid;
    }

    public void setPlanid(Integer planid) {
        this.planid = planid;
    }

    public Integer getLoantypeId() {
        return loantypeId;
    }

    public void setLoantypeId(Integer loantypeId) {
        this.loantypeId = loantypeId;
    }

    public String getLoanTypeName() {
        return loanTypeName;
    }

    public void setLoanTypeName(String loanTypeName) {
        this.loanTypeName = loanTypeName;
    }

    public int getMaxAdd() {
        return maxAdd;
    }

    public void setMaxAdd(int maxAdd) {
        this.maxAdd = maxAdd;
    }

    public String getShot_remark() {
        return shot_remark;
    }

    public void setShot_remark(String shot_remark) {
        this.shot_remark = shot_remark;
    }

    public Integer getIstate() {
        return istate;
    }

    /**
     * Unlike most setters here, this one returns this so that state changes can be chained, for
     * example order.setIstate(2).setTaskState(x).
     */
    public SpeedOrder setIstate(Integer istate) {
        this.istate = istate;
        return this;
    }

    public String getCar_vin() {
        return car_vin;
    }

    public void setCar_vin(String car_vin) {
        this.car_vin = car_vin;
    }

    public String getStockplace() {
        return stockplace;
    }

    public void setStockplace(String stockplace) {
        this.stockplace = stockplace;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getCar_km() {
        return car_km;
    }

    public void setCar_km(String car_km) {
        this.car_km = car_km;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public String getUser_phonecode() {
        return user_phonecode;
    }

    public void setUser_phonecode(String user_phonecode) {
        this.user_phonecode = user_phonecode;
    }

    public String getCar_Owner() {
        return car_Owner;
    }

    public void setCar_Owner(String car_Owner) {
        this.car_Owner = car_Owner;
    }

    public String getCar_Licences() {
        return car_Licences;
    }

    public void setCar_Licences(String car_Licences) {
        this.car_Licences = car_Licences;
    }

    public String getCar_Licences_area() {
        return car_Licences_area;
    }

    public void setCar_Licences_area(String car_Licences_area) {
        this.car_Licences_area = car_Licences_area;
    }

    public String getCar_FactoryDate() {
        return car_FactoryDate;
    }

    public void setCar_FactoryDate(String car_FactoryDate) {
        this.car_FactoryDate = car_FactoryDate;
    }

    public String getCar_EngineNo() {
        return car_EngineNo;
    }

    public void setCar_EngineNo(String car_EngineNo) {
        this.car_EngineNo = car_EngineNo;
    }

    public String getCar_Color() {
        return car_Color;
    }

    public void setCar_Color(String car_Color) {
        this.car_Color = car_Color;
    }

    public String getCar_TransferNumber() {
        return car_TransferNumber;
    }

    public void setCar_TransferNumber(String car_TransferNumber) {
        this.car_TransferNumber = car_TransferNumber;
    }

    public int getCoverSn() {
        return coverSn;
    }

    public void setCoverSn(int coverSn) {
        this.coverSn = coverSn;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public Integer getTaskState() {
        return taskState;
    }

    /**
     * Returns this, like setIstate, so both state fields can be set in one chained expression
     * before calling insertOrReplace.
     */
    public SpeedOrder setTaskState(Integer taskState) {
        this.taskState = taskState;
        return this;
    }

    /**
     * Looks up the single row whose gid equals the argument and returns it, or null when none
     * matches. insertOrReplace keeps one row per gid, which is what lets this use unique() instead
     * of a list.
     */
    public static SpeedOrder getEntity(String gid) {
        SpeedOrder e = DbUtils.getDaoSession().getSpeedOrderDao().queryBuilder()
                .where(
                        SpeedOrderDao.Properties.Gid.eq(gid)
                ).build().unique();
        return e;
    }

    /**
     * insert or update
     */
    public void insertOrReplace() {
        // Looks up any stored row for this gid before writing, so its key can be carried over.
        SpeedOrder entity = DbUtils.getDaoSession().getSpeedOrderDao().queryBuilder()
                .where(
                        SpeedOrderDao.Properties.Gid.eq(this.getGid())
                ).build().unique();
        // Taking the stored id makes the write replace that row. Without it, an entity with a null
        // id and a repeated gid would be inserted as a second row, and the unique() lookups by gid
        // would then face two matches.
        if (entity != null) {
            this.setId(entity.getId());
        }
        // Writes all fields of this entity through the shared DAO session, replacing the row whose
        // primary key equals id when there is one.
        DbUtils.getDaoSession().insertOrReplace(this);
    }

    /**
     * Returns the orders of user uid that are still in progress, newest createTime first. The
     * condition is taskState <= SUBMIT_STATE_LOAD_ING and 1 <= istate < 5, so istate 0 and istate
     * 5 are both left out. Rows with a null istate or taskState do not satisfy the SQL comparisons
     * and are left out too.
     */
    public static List<SpeedOrder> getEditEntity(Long uid) {
        List<SpeedOrder> list = DbUtils.getDaoSession().getSpeedOrderDao().queryBuilder()
                .where(
                        SpeedOrderDao.Properties.UserId.eq(uid),
                        SpeedOrderDao.Properties.TaskState.le(OrderState.TaskState.SUBMIT_STATE_LOAD_ING),
                        SpeedOrderDao.Properties.Istate.lt(5),
                        SpeedOrderDao.Properties.Istate.ge(1)
                )
                .orderDesc(SpeedOrderDao.Properties.CreateTime)
                .build().list();
        return list;
    }

    /**
     * True only when endTime is set and already in the past. For example, endTime 1000 with the
     * clock at 2000 gives true, endTime 3000 gives false, and a null endTime gives false.
     */
    public boolean isOverTime() {
        if (getEndTime() != null && getEndTime() < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * 获取第一张图片的地址
     */
    public Object getFirstImageUrl() {
        // Returns either a drawable resource id (an Integer) or a file path from TaskFile, so the
        // result is typed Object. Callers must handle both kinds. R.mipmap.nopic is kept only when
        // an exception is thrown before another value is assigned.
        Object filePath = R.mipmap.nopic;
        try {
            TaskFile tf = null;
            // A non-zero coverSn picks the cover by gid and sn. If that TaskFile no longer exists,
            // tf stays null and the icon_defult placeholder is returned.
            if (getCoverSn()!=0){
                tf = TaskFile.getEntity(getGid(),getCoverSn());
            }else{
                // With no chosen cover, the TaskFile rows of this gid with sn > 0 are sorted by
                // ascending sn and the first one is used. For example, sns 0, 3 and 1 give the
                // file with sn 1.
                List<TaskFile> tfList = DbUtils.getDaoSession().getTaskFileDao().queryBuilder()
                        .where(
                                TaskFileDao.Properties.Gid.eq(getGid()),
                                TaskFileDao.Properties.Sn.gt(0)
                        )
                        .orderAsc(TaskFileDao.Properties.Sn)
                        .build().list();
                if (tfList.size() > 0) {
                    tf = tfList.get(0);
                }
            }

            // Two placeholders are kept apart here: icon_defult means no image row was found,
            // while nopic means the lookup itself failed.
            if (tf != null) {
                filePath = tf.getFilePath();
            }else {
                filePath = R.mipmap.icon_defult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }


    /**
     * 删除实体以及图片文件夹
     */
    public void delete() {
        // The row is deleted only when this entity has a key. An order that was never stored still
        // has its TaskFile rows and folder cleared by the steps below.
        if (DbUtils.getDaoSession().getSpeedOrderDao().hasKey(this)) {
            DbUtils.getDaoSession().delete(this);
        }
        // TaskFile rows are cleared before the folder is removed. Both steps run even when no
        // order row existed.
        deleteTaskFiles();
        // Removes the folder derived from gid. With a null gid the path comes from
        // AppConfig.getCarTradeFileDir(null).
        FileUtils.deleteFile(AppConfig.getCarTradeFileDir(gid));
    }

    /**
     * 删除Taskfile和相应图片
     */
    public void deleteTaskFiles() {
        // Collects every TaskFile row for this gid and passes the whole list to
        // TaskFile.deleteList, which is responsible for removing those entries.
        List<TaskFile> list = TaskFile.getEntitys(getGid());
        TaskFile.deleteList(list);
    }

    public Integer getSs_car_typeid() {
        return ss_car_typeid;
    }

    public void setSs_car_typeid(Integer ss_car_typeid) {
        this.ss_car_typeid = ss_car_typeid;
    }

    public String getSs_car_name() {
        return ss_car_name;
    }

    public void setSs_car_name(String ss_car_name) {
        this.ss_car_name = ss_car_name;
    }

    public Long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Long submitTime) {
        this.submitTime = submitTime;
    }

    public Long getExpectedTime() {
        return expectedTime;
    }

    public void setExpectedTime(Long expectedTime) {
        this.expectedTime = expectedTime;
    }

    public String getCar_pricing() {
        return car_pricing;
    }

    public void setCar_pricing(String car_pricing) {
        this.car_pricing = car_pricing;
    }

    public String getCar_FactoryType() {
        return car_FactoryType;
    }

    public void setCar_FactoryType(String car_FactoryType) {
        this.car_FactoryType = car_FactoryType;
    }

    public String getCar_Kw() {
        return car_Kw;
    }

    public void setCar_Kw(String car_Kw) {
        this.car_Kw = car_Kw;
    }

    public String getCar_Ml() {
        return car_Ml;
    }

    public void setCar_Ml(String car_Ml) {
        this.car_Ml = car_Ml;
    }

    public String getCar_Seats() {
        return car_Seats;
    }

    public void setCar_Seats(String car_Seats) {
        this.car_Seats = car_Seats;
    }

    public String getCar_Licences_homeLocation() {
        return car_Licences_homeLocation;
    }

    public void setCar_Licences_homeLocation(String car_Licences_homeLocation) {
        this.car_Licences_homeLocation = car_Licences_homeLocation;
    }

    public Integer getIsSelectCartype() {
        return isSelectCartype;
    }

    public void setIsSelectCartype(Integer isSelectCartype) {
        this.isSelectCartype = isSelectCartype;
    }

    public String getYx_select_ids() {
        return yx_select_ids;
    }

    public void setYx_select_ids(String yx_select_ids) {
        this.yx_select_ids = yx_select_ids;
    }

    public String getSs_select_ids() {
        return ss_select_ids;
    }

    public void setSs_select_ids(String ss_select_ids) {
        this.ss_select_ids = ss_select_ids;
    }

    public String getVlcPath() {
        return vlcPath;
    }

    public void setVlcPath(String vlcPath) {
        this.vlcPath = vlcPath;
    }

    public Integer getIs_confirm_vin() {
        return is_confirm_vin;
    }

    public void setIs_confirm_vin(Integer is_confirm_vin) {
        this.is_confirm_vin = is_confirm_vin;
    }

    public Integer getScantype() {
        return scantype;
    }

    public void setScantype(Integer scantype) {
        this.scantype = scantype;
    }

    public String getContactsNumber() {
        return contactsNumber;
    }

    public void setContactsNumber(String contactsNumber) {
        this.contactsNumber = contactsNumber;
    }

    public String getTradeprice() {
        return tradeprice;
    }

    public void setTradeprice(String tradeprice) {
        this.tradeprice = tradeprice;
    }

    /**
     * Returns a Boolean wrapper that may be null, so a caller that unboxes it into a boolean must
     * check for null first.
     */
    public Boolean getIsMultiple() {
        return isMultiple;
    }

    public Boolean getIsMultipleHight() {
        return isMultipleHight;
    }

    /**
     * The parameter is named differently from the field, which is why the field is assigned
     * without this. The same holds for setIsMultipleHight.
     */
    public void setIsMultiple(Boolean multiple) {
        isMultiple = multiple;
    }

    public void setIsMultipleHight(Boolean multipleHight) {
        isMultipleHight = multipleHight;
    }

    public Integer getCarType() {
        return carType;
    }

    public void setCarType(Integer carType) {
        this.carType = carType;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    /**
     * Static accessor for the fixed serialization id declared at the top of the class.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
