/*
 * Holds one DAO per entity type for a single session. The constructor clones each DaoConfig from
 * the master's map, gives every clone its own identity scope of the requested type, builds the DAO
 * on that clone, and registers the DAO under its entity class so generic entity calls can find it.
 * clear empties every identity scope without touching the database, and the getters hand out the
 * DAOs built here.
 */
package com.calvitia.ecar.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.TireInfo;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.Loantype;
import com.calvitia.ecar.entity.ConfigEntity;
import com.calvitia.ecar.entity.LegendVideoEntity;
import com.calvitia.ecar.entity.ValueHistoryBean;
import com.calvitia.ecar.entity.VinSearchHistoryBean;
import com.calvitia.ecar.entity.Errorlog;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master configs. Each carries this session's own identity scope, so
     * separate sessions do not share cached entities.
     */
    private final DaoConfig accountDaoConfig;
    private final DaoConfig carOrderDaoConfig;
    private final DaoConfig speedOrderDaoConfig;
    private final DaoConfig taskFileDaoConfig;
    private final DaoConfig tireInfoDaoConfig;
    private final DaoConfig shotPlanDaoConfig;
    private final DaoConfig shotPlanItemDaoConfig;
    private final DaoConfig loantypeDaoConfig;
    private final DaoConfig configEntityDaoConfig;
    private final DaoConfig legendVideoEntityDaoConfig;
    private final DaoConfig valueHistoryBeanDaoConfig;
    private final DaoConfig vinSearchHistoryBeanDaoConfig;
    private final DaoConfig errorlogDaoConfig;

    /**
     * Each DAO is created once in the constructor and reused for the whole session.
     */
    private final AccountDao accountDao;
    private final CarOrderDao carOrderDao;
    private final SpeedOrderDao speedOrderDao;
    private final TaskFileDao taskFileDao;
    private final TireInfoDao tireInfoDao;
    private final ShotPlanDao shotPlanDao;
    private final ShotPlanItemDao shotPlanItemDao;
    private final LoantypeDao loantypeDao;
    private final ConfigEntityDao configEntityDao;
    private final LegendVideoEntityDao legendVideoEntityDao;
    private final ValueHistoryBeanDao valueHistoryBeanDao;
    private final VinSearchHistoryBeanDao vinSearchHistoryBeanDao;
    private final ErrorlogDao errorlogDao;

    /**
     * daoConfigMap must contain an entry for every DAO class used below; otherwise get returns
     * null and clone throws NullPointerException. DaoMaster registers all thirteen.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the master's template config free of this session's cache.
        // initIdentityScope then attaches a fresh scope of the given type, such as Session or
        // None.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        carOrderDaoConfig = daoConfigMap.get(CarOrderDao.class).clone();
        carOrderDaoConfig.initIdentityScope(type);

        speedOrderDaoConfig = daoConfigMap.get(SpeedOrderDao.class).clone();
        speedOrderDaoConfig.initIdentityScope(type);

        taskFileDaoConfig = daoConfigMap.get(TaskFileDao.class).clone();
        taskFileDaoConfig.initIdentityScope(type);

        tireInfoDaoConfig = daoConfigMap.get(TireInfoDao.class).clone();
        tireInfoDaoConfig.initIdentityScope(type);

        shotPlanDaoConfig = daoConfigMap.get(ShotPlanDao.class).clone();
        shotPlanDaoConfig.initIdentityScope(type);

        shotPlanItemDaoConfig = daoConfigMap.get(ShotPlanItemDao.class).clone();
        shotPlanItemDaoConfig.initIdentityScope(type);

        loantypeDaoConfig = daoConfigMap.get(LoantypeDao.class).clone();
        loantypeDaoConfig.initIdentityScope(type);

        configEntityDaoConfig = daoConfigMap.get(ConfigEntityDao.class).clone();
        configEntityDaoConfig.initIdentityScope(type);

        legendVideoEntityDaoConfig = daoConfigMap.get(LegendVideoEntityDao.class).clone();
        legendVideoEntityDaoConfig.initIdentityScope(type);

        valueHistoryBeanDaoConfig = daoConfigMap.get(ValueHistoryBeanDao.class).clone();
        valueHistoryBeanDaoConfig.initIdentityScope(type);

        vinSearchHistoryBeanDaoConfig = daoConfigMap.get(VinSearchHistoryBeanDao.class).clone();
        vinSearchHistoryBeanDaoConfig.initIdentityScope(type);

        errorlogDaoConfig = daoConfigMap.get(ErrorlogDao.class).clone();
        errorlogDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs exist, and each one receives this session.
        accountDao = new AccountDao(accountDaoConfig, this);
        carOrderDao = new CarOrderDao(carOrderDaoConfig, this);
        speedOrderDao = new SpeedOrderDao(speedOrderDaoConfig, this);
        taskFileDao = new TaskFileDao(taskFileDaoConfig, this);
        tireInfoDao = new TireInfoDao(tireInfoDaoConfig, this);
        shotPlanDao = new ShotPlanDao(shotPlanDaoConfig, this);
        shotPlanItemDao = new ShotPlanItemDao(shotPlanItemDaoConfig, this);
        loantypeDao = new LoantypeDao(loantypeDaoConfig, this);
        configEntityDao = new ConfigEntityDao(configEntityDaoConfig, this);
        legendVideoEntityDao = new LegendVideoEntityDao(legendVideoEntityDaoConfig, this);
        valueHistoryBeanDao = new ValueHistoryBeanDao(valueHistoryBeanDaoConfig, this);
        vinSearchHistoryBeanDao = new VinSearchHistoryBeanDao(vinSearchHistoryBeanDaoConfig, this);
        errorlogDao = new ErrorlogDao(errorlogDaoConfig, this);

        // Registration lets the session's generic methods, such as insert(entity), pick the right
        // DAO from the entity's class.
        registerDao(Account.class, accountDao);
        registerDao(CarOrder.class, carOrderDao);
        registerDao(SpeedOrder.class, speedOrderDao);
        registerDao(TaskFile.class, taskFileDao);
        registerDao(TireInfo.class, tireInfoDao);
        registerDao(ShotPlan.class, shotPlanDao);
        registerDao(ShotPlanItem.class, shotPlanItemDao);
        registerDao(Loantype.class, loantypeDao);
        registerDao(ConfigEntity.class, configEntityDao);
        registerDao(LegendVideoEntity.class, legendVideoEntityDao);
        registerDao(ValueHistoryBean.class, valueHistoryBeanDao);
        registerDao(VinSearchHistoryBean.class, vinSearchHistoryBeanDao);
        registerDao(Errorlog.class, errorlogDao);
    }
    
    /**
     * Cached entities would otherwise keep being returned in place of the stored rows, for example
     * after changes made with raw SQL.
     */
    public void clear() {
        accountDaoConfig.clearIdentityScope();
        carOrderDaoConfig.clearIdentityScope();
        speedOrderDaoConfig.clearIdentityScope();
        taskFileDaoConfig.clearIdentityScope();
        tireInfoDaoConfig.clearIdentityScope();
        shotPlanDaoConfig.clearIdentityScope();
        shotPlanItemDaoConfig.clearIdentityScope();
        loantypeDaoConfig.clearIdentityScope();
        configEntityDaoConfig.clearIdentityScope();
        legendVideoEntityDaoConfig.clearIdentityScope();
        valueHistoryBeanDaoConfig.clearIdentityScope();
        vinSearchHistoryBeanDaoConfig.clearIdentityScope();
        errorlogDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the session's lifetime.
     */
    public AccountDao getAccountDao() {
        return accountDao;
    }

    public CarOrderDao getCarOrderDao() {
        return carOrderDao;
    }

    public SpeedOrderDao getSpeedOrderDao() {
        return speedOrderDao;
    }

    public TaskFileDao getTaskFileDao() {
        return taskFileDao;
    }

    public TireInfoDao getTireInfoDao() {
        return tireInfoDao;
    }

    public ShotPlanDao getShotPlanDao() {
        return shotPlanDao;
    }

    public ShotPlanItemDao getShotPlanItemDao() {
        return shotPlanItemDao;
    }

    public LoantypeDao getLoantypeDao() {
        return loantypeDao;
    }

    public ConfigEntityDao getConfigEntityDao() {
        return configEntityDao;
    }

    public LegendVideoEntityDao getLegendVideoEntityDao() {
        return legendVideoEntityDao;
    }

    public ValueHistoryBeanDao getValueHistoryBeanDao() {
        return valueHistoryBeanDao;
    }

    public VinSearchHistoryBeanDao getVinSearchHistoryBeanDao() {
        return vinSearchHistoryBeanDao;
    }

    public ErrorlogDao getErrorlogDao() {
        return errorlogDao;
    }

}
