/*
 * Stores one vehicle-service order as a serializable greenDAO entity and carries its own database
 * helpers. Static query methods build greenDAO queries on the CarOrder DAO from the shared DbUtils
 * session. They filter by user id and by ranges of istate, cacheState and taskState to feed the
 * upload, edit, submit, evaluation, rejected and refused lists. Instance methods write the row
 * back keyed by gid, delete it together with its TaskFile rows and folder, and pick a thumbnail
 * from those task files. getEntitys clears the session before querying, but getEntity,
 * getEntitysDesc and getEntitysAsc do not, so those can return objects already held in the
 * identity scope.
 */
package com.calvitia.ecar.entity;

import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.db.CarOrderDao;
import com.calvitia.ecar.db.TaskFileDao;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.db.DbUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 车务订单
 */
public class CarOrder implements Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4748414353L;
    /**
     * Local primary key; insertOrReplace copies it from a stored row with the same gid, so a write
     * replaces that row instead of adding a second one.
     */
    Long id; //id
    Long userId; //用户id
    String tradeId;//单号
    /**
     * Order key used locally: insertOrReplace matches rows on it, TaskFile rows are looked up by
     * it, and it names the folder that delete removes.
     */
    String gid;
    String stockplace;
    String tradeprice;
    Integer planid;
    Integer loantypeId;
    String loanTypeName;
    /**
     * Sort key of every list built through getEntitys, newest first.
     */
    Long createTime;
    Long endTime;
    String orderOwner;
    String orderTel;
    String orderCardNo;
    /**
     * The queries below also use values this comment leaves out: -2 for refused, -4 for external
     * audit, 5 to 9 for evaluation, 10 to 100 for the complete group, and 100 as a bound in
     * getAllEntityExceptDownloadingPreOrder.
     */
    Integer istate; //订单状态 -1:已驳回；1：已生成，已提交； 2：未使用，预申请，已启用，可拍照；3：已立车，待取车；4：变更车辆；5：外部估价；6：内部审核；7：材料审核；
    /**
     * Compared numerically: getUpLoadEntity keeps rows below CACHE_STATE_CACHE_END, and
     * getEditEntity skips rows equal to CACHE_STATE_CACHE_ING.
     */
    Integer cacheState;//缓存文件状态
    Integer downloadState;//下载状态
    /**
     * getCanSubmitTask reads it as an inclusive range from SUBMIT_STATE_UNLOAD to
     * SUBMIT_STATE_LOAD_ING; the upload and edit lists exclude SUBMIT_STATE_LOAD_ING.
     */
    Integer taskState;//提交状态
    String plateno;
    String vin;
    String engineNo;
    String brandModel;
    String owner;
    String issueDate;
    String registerDate;
    String ownerAddress;
    String useCharacter;
    String vehicleType;
    String refusereason;
    String user_tel;
    String user_phonecode;
    /**
     * The sn of the TaskFile chosen as cover; 0 makes getFirstImageUrl fall back to the task file
     * with the lowest positive sn.
     */
    int coverSn;
    String maxregdate; //机动车注册登记日期
    String minregdate; //机动车登记日期
    int tradeType;
    /**
     * Sort key, newest first, for the evaluation and external-audit lists.
     */
    Long submitTime; //提交时间
    Long expectedTime; //预计出档结果时间
    Long rejectTime; //驳回时间
    Long rejectendTime; //驳回结束时间
    boolean isurgent;
    int rejectTotal;
    int maxAdd;
    /**
     * Kept as a string, so getRefuseOrder sorts it by text comparison rather than by time.
     */
    String refuseDate;
    boolean isCheckBlackList; //是否过黑名单 false是也不过，true是黑名单审核
    String coverUrl;
    String shot_remark;//拍摄流程备注
    String preTradeId;
    //二硬订单扫码结果（0=无；1=二维码；2=条形码）
    Integer scantype;
    String carType;
    String carTypeId;
    String carTypeIds;
    String contactNumber;
    String cityId;
    String marketName;
    //车商ID
    Integer carShopid;
    String newOfflineConfigContent;
    String car_remark;//备注
    String accidentType;//事故类型
    String checkId;
    //接受保险押金标识 1 接受 2 不接受
    Integer acceptInsurance;
    
    /**
     * Takes every persisted column in a fixed order; isurgent and rejectTotal are not among its
     * parameters and keep their defaults of false and 0.
     */
    public CarOrder(Long id, Long userId, String tradeId, String gid, String stockplace,
                    String tradeprice, Integer planid, Integer loantypeId, String loanTypeName,
                    Long createTime, Long endTime, String orderOwner, String orderTel, String orderCardNo,
                    Integer istate, Integer cacheState, Integer downloadState, Integer taskState,
                    String plateno, String vin, String engineNo, String brandModel, String owner,
                    String issueDate, String registerDate, String ownerAddress, String useCharacter,
                    String vehicleType, String refusereason, String user_tel, String user_phonecode,
                    int coverSn, String maxregdate, String minregdate, int tradeType, Long submitTime,
                    Long expectedTime, Long rejectTime, Long rejectendTime, int maxAdd, String refuseDate, boolean isCheckBlackList,
                    String coverUrl,String shot_remark,String preTradeId, Integer scantype, String carType, String carTypeId,String carTypeIds,
                    String contactNumber,String cityId,String marketName, Integer carShopid, String newOfflineConfigContent,String car_remark, String accidentType,String checkId,Integer acceptInsurance) {
        this.id = id;
        this.userId = userId;
        this.tradeId = tradeId;
        this.gid = gid;
        this.stockplace = stockplace;
        this.tradeprice = tradeprice;
        this.planid = planid;
        this.loantypeId = loantypeId;
        this.loanTypeName = loanTypeName;

        this.createTime = createTime;
        this.endTime = endTime;
        this.orderOwner = orderOwner;
        this.orderTel = orderTel;
        this.orderCardNo = orderCardNo;
        this.istate = istate;
        this.cacheState = cacheState;
        this.downloadState = downloadState;
        this.taskState = taskState;
        this.plateno = plateno;
        this.vin = vin;
        this.engineNo = engineNo;
        this.brandModel = brandModel;
        this.owner = owner;
        this.issueDate = issueDate;
        this.registerDate = registerDate;
        this.ownerAddress = ownerAddress;
        this.useCharacter = useCharacter;
        this.vehicleType = vehicleType;
        this.refusereason = refusereason;
        this.user_tel = user_tel;
        this.user_phonecode = user_phonecode;
        this.coverSn = coverSn;
        this.maxregdate = maxregdate;
        this.minregdate = minregdate;
        this.tradeType = tradeType;
        this.submitTime = submitTime;
        this.expectedTime = expectedTime;
        this.rejectTime = rejectTime;
        this.rejectendTime = rejectendTime;
        this.maxAdd = maxAdd;
        this.refuseDate = refuseDate;
        this.isCheckBlackList = isCheckBlackList;
        this.coverUrl = coverUrl;
        this.preTradeId = preTradeId;
        this.shot_remark = shot_remark;
        this.scantype = scantype;
        this.carType = carType;
        this.carTypeId = carTypeId;
        this.carTypeIds = carTypeIds;
        this.contactNumber = contactNumber;
        this.cityId = cityId;
        this.marketName = marketName;
        this.carShopid = carShopid;
        this.newOfflineConfigContent = newOfflineConfigContent;
        this.car_remark = car_remark;
        this.accidentType = accidentType;
        this.checkId = checkId;
        this.acceptInsurance=acceptInsurance;
    }

    /**
     * Leaves wrapper fields null and primitive fields 0 or false until the setters fill them.
     */
    public CarOrder() {
    }


    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    /**
     * 订单GID
     * @return
     */
    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getStockplace() {
        return stockplace;
    }

    public void setStockplace(String stockplace) {
        this.stockplace = stockplace;
    }

    public String getTradeprice() {
        return tradeprice;
    }

    public void setTradeprice(String tradeprice) {
        this.tradeprice = tradeprice;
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

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getIstate() {
        return istate;
    }

    public void setIstate(Integer istate) {
        this.istate = istate;
    }

    public Integer getCacheState() {
        return cacheState;
    }

    public void setCacheState(Integer cacheState) {
        this.cacheState = cacheState;
    }

    public Integer getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(Integer downloadState) {
        this.downloadState = downloadState;
    }

    /**
     * 订单提交状态
     * @return
     */
    public Integer getTaskState() {
        return taskState;
    }

    public void setTaskState(Integer taskState) {
        this.taskState = taskState;
    }

    public String getPlateno() {
        return plateno;
    }

    public void setPlateno(String plateno) {
        this.plateno = plateno;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getBrandModel() {
        return brandModel;
    }

    public void setBrandModel(String brandModel) {
        this.brandModel = brandModel;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getOwnerAddress() {
        return ownerAddress;
    }

    public void setOwnerAddress(String ownerAddress) {
        this.ownerAddress = ownerAddress;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getRefusereason() {
        return refusereason;
    }

    public void setRefusereason(String refusereason) {
        this.refusereason = refusereason;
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

    public int getCoverSn() {
        return coverSn;
    }

    public void setCoverSn(int coverSn) {
        this.coverSn = coverSn;
    }

    public String getMaxregdate() {
        return maxregdate;
    }

    public void setMaxregdate(String maxregdate) {
        this.maxregdate = maxregdate;
    }

    public String getMinregdate() {
        return minregdate;
    }

    public void setMinregdate(String minregdate) {
        this.minregdate = minregdate;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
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

    public Long getRejectTime() {
        return rejectTime;
    }

    public void setRejectTime(Long rejectTime) {
        this.rejectTime = rejectTime;
    }

    public Long getRejectendTime() {
        return rejectendTime;
    }

    public void setRejectendTime(Long rejectendTime) {
        this.rejectendTime = rejectendTime;
    }

    public boolean isIsurgent() {
        return isurgent;
    }

    public void setIsurgent(boolean isurgent) {
        this.isurgent = isurgent;
    }

    public int getRejectTotal() {
        return rejectTotal;
    }

    public void setRejectTotal(int rejectTotal) {
        this.rejectTotal = rejectTotal;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getPreTradeId() {
        return preTradeId;
    }

    public void setPreTradeId(String preTradeId) {
        this.preTradeId = preTradeId;
    }

    /**
     * Adopts the id of the stored row with the same gid before writing, so an order built from
     * fresh data with no local id overwrites its existing row. If no row matches, the id is left
     * as it is.
     */
    public void insertOrReplace() {
        // Goes through getEntity without clearing the session, and unique() throws if more than
        // one row has this gid.
        CarOrder oldOrder = getEntityByGid(getGid());
        if(oldOrder!=null){
            setId(oldOrder.getId());
        }
        DbUtils.getDaoSession().insertOrReplace(this);
    }



    /**
     * 获取需要上传的order entity
     * @return
     */
    public static List<CarOrder> getUpLoadEntity(Long userId) {
        // A logged-out user gets an empty list, and the database is not touched.
        if(!AccountManager.isLogin()){
            return new ArrayList<>();
        }
        // Keeps this user's orders whose cache is not finished and that are not being submitted,
        // with istate 0 to 4 (gt(-1) and lt(5) on integers), newest created first.
        return getEntitys(
                CarOrderDao.Properties.UserId.eq(userId),
                CarOrderDao.Properties.CacheState.lt(OrderState.CacheState.CACHE_STATE_CACHE_END), //未上传完成
                CarOrderDao.Properties.TaskState.notIn(OrderState.TaskState.SUBMIT_STATE_LOAD_ING), //不为正在提交的
                CarOrderDao.Properties.Istate.gt(-1),
                CarOrderDao.Properties.Istate.lt(5)
        );
    }
    /**
     * Orders with istate 1 to 4 and taskState in the inclusive submit range. Unlike
     * getUpLoadEntity, it does not check login and it does include orders that are already
     * submitting.
     */
    public static List<CarOrder> getCanSubmitTask(Long userId){
        return getEntitys(
                CarOrderDao.Properties.UserId.eq(userId),
                CarOrderDao.Properties.Istate.ge(1),
                CarOrderDao.Properties.Istate.lt(5),
                CarOrderDao.Properties.TaskState.ge(OrderState.TaskState.SUBMIT_STATE_UNLOAD),
                CarOrderDao.Properties.TaskState.le(OrderState.TaskState.SUBMIT_STATE_LOAD_ING)
        );
    }

    /**
     * Editable orders: not being cached, not being submitted, istate 0 to 4. No login check, so
     * callers must pass the right user id.
     */
    public static List<CarOrder> getEditEntity(Long userId) {
        return getEntitys(
                CarOrderDao.Properties.UserId.eq(userId),
                CarOrderDao.Properties.CacheState.notIn(OrderState.CacheState.CACHE_STATE_CACHE_ING),
                CarOrderDao.Properties.TaskState.notIn(OrderState.TaskState.SUBMIT_STATE_LOAD_ING), //不为正在提交的
                CarOrderDao.Properties.Istate.lt(5),
                CarOrderDao.Properties.Istate.gt(-1)
        );
    }

    /**
     * Every order of the user, newest created first, or an empty list when no one is logged in.
     */
    public static List<CarOrder> getAllEntity(Long userId) {
        if(!AccountManager.isLogin()){
            return new ArrayList<>();
        }
        return getEntitys(
                CarOrderDao.Properties.UserId.eq(userId)
        );
    }

    /**
     * Drops every CarOrder from the DAO identity scope, so later loads build new objects instead
     * of returning instances already in memory.
     */
    public static void detachAll() {
        DbUtils.getDaoSession().getCarOrderDao().detachAll();
    }

    /**
     * Returns the single order with this gid or null; greenDAO unique() throws DaoException if
     * several rows match.
     */
    public static CarOrder getEntityByGid(String gid) {
        return getEntity(CarOrderDao.Properties.Gid.eq(gid));
    }

    public static CarOrder getEntityByPreTradeId(String preTradeId) {
        return getEntity(CarOrderDao.Properties.PreTradeId.eq(preTradeId));
    }

    /**
     * Detaches first so the returned object is read again from the database and not taken from the
     * identity scope.
     */
    public static CarOrder getEntityByTradeId(String tradeId) {
        DbUtils.getDaoSession().getCarOrderDao().detachAll();
        return getEntity(CarOrderDao.Properties.TradeId.eq(tradeId));
    }

    /**
     * Matches only if this trade id belongs to a rejected order (istate -1), and returns null
     * otherwise.
     */
    public static CarOrder getRejectEntityByTradeId(String tradeId) {
        return getEntity(
                CarOrderDao.Properties.TradeId.eq(tradeId),
                CarOrderDao.Properties.Istate.eq(-1)
        );
    }

    /**
     * Builds the OR by hand because getEntitys joins all its conditions with AND. It keeps istate
     * 5 to 9 or below 1: for example 7, 0 and -2 are kept, while 3 and 10 are dropped. There is no
     * ordering, and the session is not cleared.
     */
    public static List<CarOrder> getSubmittedEntity(Long userId) {
        QueryBuilder<CarOrder> builder = DbUtils.getDaoSession().getCarOrderDao().queryBuilder();
        builder.where(
                CarOrderDao.Properties.UserId.eq(userId),
                builder.or(
                        //5 到 9 之间的状态
                        builder.and(CarOrderDao.Properties.Istate.ge(5), CarOrderDao.Properties.Istate.le(9)),
                        //小于1 的状态
                        CarOrderDao.Properties.Istate.lt(1)
                )
        );
        return builder.build().list();
    }

    //状态在 5 到 9 之间的订单，按提交时间倒序
    public static List<CarOrder> getInEvaluationOrder(Long userId) {
        // Goes through getEntitysDesc, which does not clear the session first, unlike getEntitys.
        return getEntitysDesc(CarOrderDao.Properties.SubmitTime
                , CarOrderDao.Properties.UserId.eq(userId)
                , CarOrderDao.Properties.Istate.ge(5)
                , CarOrderDao.Properties.Istate.le(9));
    }

    /**
     * Orders with istate -4, most recently submitted first.
     */
    public static List<CarOrder> getExternalAuditOrder(Long userId) {
        return getEntitysDesc(CarOrderDao.Properties.SubmitTime
                , CarOrderDao.Properties.UserId.eq(userId)
                , CarOrderDao.Properties.Istate.eq(-4));
    }

    //已废弃订单
    public static List<CarOrder> getRefuseOrder(Long userId) {
        // Sorted as text in ascending order, so dates come out earliest first only if they share a
        // fixed-width format.
        return getEntitysAsc(CarOrderDao.Properties.RefuseDate
                , CarOrderDao.Properties.UserId.eq(userId)
                , CarOrderDao.Properties.Istate.eq(-2));
    }

    //已驳回订单
    public static List<CarOrder> getRejectOrder(Long userId) {
        // Rejected orders (istate -1), newest created first.
        return getEntitys(
                CarOrderDao.Properties.UserId.eq(userId),
                CarOrderDao.Properties.Istate.eq(-1)
        );
    }

    //二硬订单
    public static List<CarOrder> getCompleteCarOrder(Long userId) {
        // istate 10 to 100 inclusive, because the bounds are strict: gt(9) and lt(101).
        return getEntitys(
                CarOrderDao.Properties.UserId.eq(userId),
                CarOrderDao.Properties.Istate.gt(9),
                CarOrderDao.Properties.Istate.lt(101)
        );
    }

    /**
     * Keeps every istate below 100, negatives included, so 100 falls outside this list but inside
     * getCompleteCarOrder.
     */
    public static List<CarOrder> getAllEntityExceptDownloadingPreOrder(Long userId) {
        return getEntitys(
                CarOrderDao.Properties.UserId.eq(userId),
                CarOrderDao.Properties.Istate.lt(100)
        );
    }

    /**
     * Deletes the row first, then the TaskFile rows found by this object's gid, then the folder
     * from AppConfig.getCarTradeFileDir(gid). The later steps read gid from the object in memory,
     * so they still work once the row is gone.
     */
    public void delete() {
        DbUtils.getDaoSession().delete(this);
        deleteTaskFiles();
        FileUtils.deleteFile(AppConfig.getCarTradeFileDir(gid));
    }

    private void deleteTaskFiles() {
        TaskFile.deleteList(TaskFile.getEntitys(getGid()));
    }

    /**
     * Returns Object because the result is either a String file path or an Integer drawable
     * resource id. It starts as nopic, which is what comes back if a lookup throws; icon_defult is
     * used when no task file is found. With coverSn set it loads exactly that TaskFile. With
     * coverSn 0 it takes the smallest sn above 0: for example, sns 0, 3 and 5 give 3.
     */
    public Object getFirstImageUrl() {
        Object firstImage = null;
        firstImage = R.mipmap.nopic;
        try {
            TaskFile taskFile;
            if(getCoverSn()!=0){
                taskFile = TaskFile.getEntity(getGid(), getCoverSn());
            } else {
                // Leaves out sn 0 and sorts by ascending sn, so the first element is the fallback
                // cover.
                List<TaskFile> files = DbUtils.getDaoSession().getTaskFileDao().queryBuilder().where(
                        TaskFileDao.Properties.Gid.eq(getGid()),
                        TaskFileDao.Properties.Sn.gt(0)
                ).orderAsc(TaskFileDao.Properties.Sn).build().list();
                if(files.size()>0){
                    taskFile = files.get(0);
                } else {
                    taskFile = null;
                }
            }
            if (taskFile != null) {
                firstImage = taskFile.getFilePath();
            } else {
                firstImage = R.mipmap.icon_defult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstImage;
    }

    /**
     * 是否超出预约时间
     * @return
     */
    public boolean isOverTime() {
        // endTime must be set: unboxing a null Long throws NullPointerException. Both sides are
        // epoch milliseconds.
        return getEndTime() < System.currentTimeMillis();
    }

    /**
     * Deletes only the database row; unlike delete, it keeps the task files and the order folder.
     */
    public static void deleteDataBase(CarOrder carOrder) {
        DbUtils.getDaoSession().getCarOrderDao().delete(carOrder);
    }

    /**
     * unique() returns null when nothing matches. The session is not cleared first, so a cached
     * instance can be returned.
     */
    public static CarOrder getEntity(WhereCondition cond, WhereCondition... condMore) {
        return getBuilder()
                .where(cond, condMore)
                .build().unique();
    }

    public static List<CarOrder> getEntitys(WhereCondition cond, WhereCondition... condMore) {
        // Clearing the session empties the identity scopes of every DAO in it, not just CarOrder,
        // so the results are rebuilt from the database rows.
        DbUtils.getDaoSession().clear();
        CarOrder.detachAll();
        return getBuilder()
                .where(cond, condMore)
                .orderDesc(CarOrderDao.Properties.CreateTime)
                .build().list();
    }

    /**
     * Orders by the given property, descending, and does not clear the session.
     */
    public static List<CarOrder> getEntitysDesc(Property properties, WhereCondition cond, WhereCondition... condMore) {
        return getBuilder()
                .where(cond, condMore)
                .orderDesc(properties)
                .build().list();
    }

    /**
     * Same as getEntitysDesc, but ascending.
     */
    public static List<CarOrder> getEntitysAsc(Property properties, WhereCondition cond, WhereCondition... condMore) {
        return getBuilder()
                .where(cond, condMore)
                .orderAsc(properties)
                .build().list();
    }

    /**
     * Returns a new builder each call, so conditions never carry over between queries.
     */
    public static QueryBuilder<CarOrder> getBuilder() {
        return DbUtils.getDaoSession().getCarOrderDao().queryBuilder();
    }

    /**
     * Runs every insertOrReplace, each with its own gid lookup, in one transaction: if any write
     * throws, the whole batch rolls back and runInTx rethrows the exception.
     */
    public static void saveCarOrders(final List<CarOrder> carOrders) {
        DbUtils.getDaoSession().getCarOrderDao().getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < carOrders.size(); i++) {
                    carOrders.get(i).insertOrReplace();
                }
            }
        });
    }

    public String getOrderOwner() {
        return orderOwner;
    }

    public void setOrderOwner(String orderOwner) {
        this.orderOwner = orderOwner;
    }

    public String getOrderTel() {
        return orderTel;
    }

    public void setOrderTel(String orderTel) {
        this.orderTel = orderTel;
    }

    public String getOrderCardNo() {
        return orderCardNo;
    }

    public void setOrderCardNo(String orderCardNo) {
        this.orderCardNo = orderCardNo;
    }

    public int getMaxAdd() {
        return maxAdd;
    }

    public void setMaxAdd(int maxAdd) {
        this.maxAdd = maxAdd;
    }

    public String getRefuseDate() {
        return refuseDate;
    }

    public void setRefuseDate(String refuseDate) {
        this.refuseDate = refuseDate;
    }

    public boolean getIsCheckBlackList() {
        return isCheckBlackList;
    }

    public void setIsCheckBlackList(boolean isCheckBlackList) {
        this.isCheckBlackList = isCheckBlackList;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getShot_remark() {
        return shot_remark;
    }

    public void setShot_remark(String shot_remark) {
        this.shot_remark = shot_remark;
    }

    public Integer getScantype() {
        return scantype;
    }

    public void setScantype(Integer scantype) {
        this.scantype = scantype;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarTypeIds() {
        return carTypeIds;
    }

    public void setCarTypeIds(String carTypeIds) {
        this.carTypeIds = carTypeIds;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public Integer getCarShopid() {
        return carShopid;
    }

    public void setCarShopid(Integer carShopid) {
        this.carShopid = carShopid;
    }


    public String getCar_remark() {
        return car_remark;
    }

    public void setCar_remark(String car_remark) {
        this.car_remark = car_remark;
    }

    public String getAccidentType() {
        return accidentType;
    }

    public void setAccidentType(String accidentType) {
        this.accidentType = accidentType;
    }

    public String getNewOfflineConfigContent() {
        return newOfflineConfigContent;
    }

    public void setNewOfflineConfigContent(String newOfflineConfigContent) {
        this.newOfflineConfigContent = newOfflineConfigContent;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public Integer getAcceptInsurance() {
        return  acceptInsurance;
    }

    public void setAcceptInsurance(Integer acceptInsurance) {
        this.acceptInsurance = acceptInsurance;
    }

    public interface Type {
        Integer TYPE_ACC = 1;
        Integer TYPE_PRE = 2;
    }
}
