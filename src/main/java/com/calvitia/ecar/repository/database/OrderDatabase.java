/*
 * Reads and writes CarOrder rows through greenDAO, mostly by combining a user id with numeric
 * ranges on Istate, TaskState and CacheState. The generic helpers getEntity, getEntitys,
 * getEntitysDesc and getEntitysAsc each start from a fresh builder from getBuilder, and most named
 * queries delegate to them. getEntitys always sorts newest CreateTime first. A TaskFileDatabase
 * from Injector supplies cover images and is used to clear an order's file rows on delete. Saving
 * matches an existing row by gid and reuses its id, so insertOrReplace overwrites that row instead
 * of adding a second one.
 */
package com.calvitia.ecar.repository.database;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.db.CarOrderDao;
import com.calvitia.ecar.db.TaskFileDao;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.db.DbUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 车贷工单本地数据
 */
public class OrderDatabase {

    /**
     * Shared by getFirstImageUrl for the cover lookup and by deleteTaskFiles for listing an
     * order's files.
     */
    private final TaskFileDatabase taskFileDatabase = Injector.provideRepository(TaskFileDatabase.class);

    /**
     * desc:查询到现在为止，可以上传的数据
     *
     * @param userId
     * @return
     */
    public List<CarOrder> getUpLoadEntity(Long userId) {
        // When no account is logged in, an empty list is returned without touching the database.
        if (!AccountManager.isLogin()) {
            return new ArrayList<>();
        }
        // Keeps rows of this user whose CacheState is below CACHE_END, whose TaskState is not
        // LOAD_ING and whose Istate is strictly between -1 and 5, so integer states 0 to 4.
        return getEntitys(CarOrderDao.Properties.UserId.eq(userId),
                CarOrderDao.Properties.CacheState.lt(OrderState.CacheState.CACHE_STATE_CACHE_END),
                CarOrderDao.Properties.TaskState.notIn(OrderState.TaskState.SUBMIT_STATE_LOAD_ING),
                CarOrderDao.Properties.Istate.gt(-1),
                CarOrderDao.Properties.Istate.lt(5)
        );
    }

    /**
     * desc:查询未提交且不在缓存中的可编辑工单
     *
     * @param userId
     * @return
     */
    public List<CarOrder> getEditEntity(Long userId) {
        // Unlike getUpLoadEntity, there is no login check, and only CACHE_ING is excluded from
        // CacheState instead of every value at or above CACHE_END.
        return getEntitys(CarOrderDao.Properties.UserId.eq(userId),
                CarOrderDao.Properties.CacheState.notIn(OrderState.CacheState.CACHE_STATE_CACHE_ING),
                CarOrderDao.Properties.TaskState.notIn(OrderState.TaskState.SUBMIT_STATE_LOAD_ING),
                CarOrderDao.Properties.Istate.lt(5),
                CarOrderDao.Properties.Istate.gt(-1)
        );
    }


    /**
     * desc:返回用户判断下本地有多少条预单
     *
     * @param userId
     * @return
     */
    public List<CarOrder> getAllEntity(Long userId) {
        if (!AccountManager.isLogin()) {
            return new ArrayList<>();
        }
        // No state filter and no ordering, so every local row of the user is returned.
        return DbUtils.getDaoSession().getCarOrderDao().queryBuilder()
                .where(CarOrderDao.Properties.UserId.eq(userId)).build().list();
    }

    public void detachAll(){
        // Clears greenDAO's identity scope for CarOrder, so later queries build new entity objects
        // from the database instead of returning cached ones.
        DbUtils.getDaoSession().getCarOrderDao().detachAll();
    }
    public CarOrder getEntityByGid(String gid) {
        return getEntity(CarOrderDao.Properties.Gid.eq(gid));
    }

    /**
     * desc:按照预审单号查询本地单子
     *
     * @param preTradeId
     * @return
     */
    public CarOrder getEntityByPreTradeId(String preTradeId) {
        return getEntity(CarOrderDao.Properties.PreTradeId.eq(preTradeId));
    }

    public CarOrder getEntityByTradeId(String tradeId) {
        // Detaching first makes the lookup reload the row from the database rather than hand back
        // an already cached instance.
        DbUtils.getDaoSession().getCarOrderDao().detachAll();
        return getEntity(CarOrderDao.Properties.TradeId.eq(tradeId));
    }

    public CarOrder getRejectEntityByTradeId(String tradeId) {
        // Matches only Istate -1; unique() gives null when nothing matches and throws when more
        // than one row matches.
        return getEntity(CarOrderDao.Properties.TradeId.eq(tradeId), CarOrderDao.Properties.Istate.eq(-1));
    }

    public List<CarOrder> getSubmittedEntity(Long userId) {
        QueryBuilder<CarOrder> queryBuilder = DbUtils.getDaoSession().getCarOrderDao().queryBuilder();
        // Accepts Istate 5 to 9 inclusive, or anything below 1, so values such as 0, -1 and -2 are
        // included while 1 to 4 and 10 or more are not.
        queryBuilder.where(CarOrderDao.Properties.UserId.eq(userId)
                , queryBuilder.or(queryBuilder.and(CarOrderDao.Properties.Istate.ge(5), CarOrderDao.Properties.Istate.le(9))
                        , CarOrderDao.Properties.Istate.lt(1)));
        return queryBuilder.build().list();
    }

    public List<CarOrder> getInEvaluationOrder(Long userId) {
        // Same 5 to 9 range as the first branch of getSubmittedEntity, sorted by SubmitTime with
        // the latest first.
        return getEntitysDesc(CarOrderDao.Properties.SubmitTime, CarOrderDao.Properties.UserId.eq(userId),
                CarOrderDao.Properties.Istate.ge(5), CarOrderDao.Properties.Istate.le(9));
    }

    public List<CarOrder> getRefuseOrder(Long userId) {
        // Only Istate -2, sorted by RefuseDate with the oldest first.
        return getEntitysAsc(CarOrderDao.Properties.RefuseDate, CarOrderDao.Properties.UserId.eq(userId),
                CarOrderDao.Properties.Istate.eq(-2));
    }

    public List<CarOrder> getRejectOrder(Long userId) {
        return getEntitys(CarOrderDao.Properties.UserId.eq(userId),
                CarOrderDao.Properties.Istate.eq(-1));
    }

    public List<CarOrder> getCompleteCarOrder(Long userId) {
        // Strict bounds, so integer states 10 to 100 match.
        return getEntitys(CarOrderDao.Properties.UserId.eq(userId),
                CarOrderDao.Properties.Istate.gt(9), CarOrderDao.Properties.Istate.lt(101));
    }

    public List<CarOrder> getAllEntityExceptDownloadingPreOrder(Long userId) {
        // Everything of the user with Istate below 100, whatever its sign.
        return getEntitys(CarOrderDao.Properties.UserId.eq(userId),
                CarOrderDao.Properties.Istate.lt(100));
    }

    public Object getFirstImageUrl(CarOrder order) {
        // Returns either an Integer drawable resource id or the file path of a TaskFile, so
        // callers must handle both types; nopic remains only when an exception is thrown.
        Object firstImageUrl = R.mipmap.nopic;
        try {
            TaskFile taskFile = null;
            // With a non-zero CoverSn that exact file is looked up; otherwise files with Sn above
            // 0 are listed, and because TaskFileDatabase sorts by Sn descending, index 0 is the
            // highest Sn, so files 1, 3 and 7 yield file 7.
            if (order.getCoverSn() != 0) {
                taskFile = taskFileDatabase.getEntityBySn(order.getGid(), order.getCoverSn());
            } else {
                List<TaskFile> entity = taskFileDatabase.getEntitys(
                        TaskFileDao.Properties.Gid.eq(order.getGid()), TaskFileDao.Properties.Sn.gt(0));
                if (entity.size() > 0) {
                    taskFile = entity.get(0);
                }
            }
            // When no matching file exists, icon_defult is returned instead of the nopic
            // placeholder.
            firstImageUrl = taskFile != null ? taskFile.getFilePath() : R.mipmap.icon_defult;

        } catch (Exception e) {
            // Any exception is only printed, and the nopic default is returned.
            e.printStackTrace();
        }
        return firstImageUrl;
    }

    public List<CarOrder> getCanSubmitTask(Long userId) {
        // Istate 1 to 4 together with TaskState from UNLOAD up to LOAD_ING, both bounds inclusive.
        return getEntitys(CarOrderDao.Properties.UserId.eq(userId),
                CarOrderDao.Properties.Istate.ge(1),  CarOrderDao.Properties.Istate.lt(5),
                CarOrderDao.Properties.TaskState.ge(OrderState.TaskState.SUBMIT_STATE_UNLOAD),
                CarOrderDao.Properties.TaskState.le(OrderState.TaskState.SUBMIT_STATE_LOAD_ING));
    }


    public void saveCarOrders(final List<CarOrder> carOrders) {
        // All inserts run in one transaction, so an exception from any element rolls back the
        // whole batch.
        DbUtils.getDaoSession().getCarOrderDao().getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < carOrders.size(); i++) {
                    carOrders.get(i).insertOrReplace();
                }
            }
        });
    }

    public void saveCarOrder(CarOrder order) {
        // Looking up by gid and copying its id makes insertOrReplace overwrite the stored row;
        // with no match the order keeps its own id.
        CarOrder carOrder = getEntity(CarOrderDao.Properties.Gid.eq(order.getGid()));
        if (carOrder != null) {
            order.setId(carOrder.getId());
        }
        DbUtils.getDaoSession().insertOrReplace(order);
    }

    public void delete(CarOrder order) {
        // Removes the row first, then its file rows, then the order's directory on disk.
        DbUtils.getDaoSession().delete(order);
        deleteTaskFiles(order);
        FileUtils.deleteFile(AppConfig.getCarTradeFileDir(order.getGid()));

    }

    public void deleteTaskFiles(CarOrder order) {
        List<TaskFile> aliveTaskFiles = taskFileDatabase.getFilesByGid(order.getGid());
        if (aliveTaskFiles != null && aliveTaskFiles.size() > 0) {
            for (TaskFile file : aliveTaskFiles) {
                // Rows with Sn 0 are kept; every other file row of the order is deleted.
                if (file.getSn().intValue() != 0) {
                    file.delete();
                }
            }
        }
    }


    public CarOrder getCarOrderByCheckId(String userId, String checkId) {
        return getEntity(CarOrderDao.Properties.UserId.eq(userId),
                CarOrderDao.Properties.CheckId.eq(checkId));
    }

    /* ************* CarOrder DAO query ************/

    public CarOrder getEntity(WhereCondition cond, WhereCondition... condMore) {
        // unique() returns null for no match and throws when several rows match, so conditions
        // must identify at most one order.
        return getBuilder().where(cond, condMore).build().unique();
    }

    public List<CarOrder> getEntitys(WhereCondition cond, WhereCondition... condMore) {
        // Newest CreateTime first, which all list queries using this helper inherit.
        return getBuilder().where(cond, condMore)
                .orderDesc(CarOrderDao.Properties.CreateTime).build().list();
    }

    public List<CarOrder> getEntitysDesc(Property property, WhereCondition cond, WhereCondition... condMore) {
        return getBuilder().where(cond, condMore)
                .orderDesc(property).build().list();
    }

    public List<CarOrder> getEntitysAsc(Property property, WhereCondition cond, WhereCondition... condMore) {
        return getBuilder().where(cond, condMore)
                .orderAsc(property).build().list();
    }

    public QueryBuilder<CarOrder> getBuilder() {
        // A new builder per call, so conditions never carry over between queries.
        return DbUtils.getDaoSession().getCarOrderDao().queryBuilder();
    }

    /**
     * 查询所有可以正常上传的数据
     *
     * @return
     */
    public List<CarOrder> getUploadList() {
        List<CarOrder> uploadList = new ArrayList<>();
        // Candidates come from CarOrder's own upload query; only those whose EndTime is later than
        // now are kept, so with now 1000, EndTime 1001 is kept and 1000 is dropped.
        List<CarOrder> carOrders = CarOrder.getUpLoadEntity(AccountManager.getUserId());
        long now = System.currentTimeMillis();
        for (CarOrder order : carOrders) {
            if (order.getEndTime() > now) {
                uploadList.add(order);
            }
        }
        return uploadList;
    }
}
