/*
 * Stores shot plans and their items locally through greenDAO. Items are linked to a plan by Planid
 * and to a user by UserId, and are read back sorted by ascending Sn through getItems;
 * getMaxSnInPlan depends on that order. Item list queries replace a null result with an empty
 * list. insertOrReplace writes the items first, stamped with the plan's user id, then the plan
 * itself, reusing the local _id of an existing row with the same user and plan id. The last update
 * time is kept separately in ConfigEntity.
 */
package com.calvitia.ecar.repository.database;

import com.calvitia.ecar.db.ShotPlanDao;
import com.calvitia.ecar.db.ShotPlanItemDao;
import com.calvitia.ecar.entity.ConfigEntity;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.utils.db.DbUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 方案本地数据服务
 */
public class ShotPlanDatabase {

    public List<ShotPlan> getShotPlansByEnable(Long userId) {
        // Only plans of this user with Istate equal to 1.
        return getEntitys(
                ShotPlanDao.Properties.UserId.eq(userId),
                ShotPlanDao.Properties.Istate.eq(1)
        );
    }

    public void upDataTime(Long userId, Long time) {
        // Saved as text under a fixed key in ConfigEntity for this user.
        ConfigEntity.save(userId, "shotplan_last_update_time", time.toString());
    }

    public int getShotPlanMaxSnById(Long userId, Integer planid) {
        // Passes 0 through when the plan is not found locally, and -1 when it has no items.
        ShotPlan shotPlan = getShotPlansById(userId, planid);
        return getMaxSnInPlan(shotPlan);
    }

    public List<ShotPlanItem> getData(ShotPlan plan) {
        // Filters items by the logged-in user id, not by the plan's own UserId.
        List<ShotPlanItem> items = getItems(
                ShotPlanItemDao.Properties.Planid.eq(plan.getId()),
                ShotPlanItemDao.Properties.UserId.eq(AccountManager.getUserId()));
        // A null result is replaced with an empty list so callers can iterate directly.
        return items == null ? new ArrayList<ShotPlanItem>() : items;
    }

    public List<ShotPlanItem> getDataById(Integer shotPlanId) {
        List<ShotPlanItem> items = getItems(
                ShotPlanItemDao.Properties.Planid.eq(shotPlanId),
                ShotPlanItemDao.Properties.UserId.eq(AccountManager.getUserId()));
        return items == null ? new ArrayList<ShotPlanItem>() : items;
    }

    public ShotPlanItem getItem(int shotPlanId, int sn) {
        // Plan, logged-in user and Sn must together identify at most one item, since unique()
        // throws on several matches.
        return getItem(
                ShotPlanItemDao.Properties.Planid.eq(shotPlanId),
                ShotPlanItemDao.Properties.UserId.eq(AccountManager.getUserId()),
                ShotPlanItemDao.Properties.Sn.eq(sn));
    }

    /**
     * desc:获取方案里面的必拍照片
     *
     * @param plan
     * @return
     */
    public List<ShotPlanItem> getMustPictures(ShotPlan plan) {
        // Unlike getData, items are matched by the plan's UserId; this one takes Ineed 1 with
        // Itype 1.
        List<ShotPlanItem> items = getItems(
                ShotPlanItemDao.Properties.Planid.eq(plan.getId()),
                ShotPlanItemDao.Properties.Ineed.eq(1),
                ShotPlanItemDao.Properties.UserId.eq(plan.getUserId()),
                ShotPlanItemDao.Properties.Itype.eq(1));
        return items == null ? new ArrayList<ShotPlanItem>() : items;
    }

    public List<ShotPlanItem> getAttachPictures(ShotPlan plan) {
        // Same query as getMustPictures except Ineed 0.
        List<ShotPlanItem> items = getItems(
                ShotPlanItemDao.Properties.Planid.eq(plan.getId()),
                ShotPlanItemDao.Properties.Ineed.eq(0),
                ShotPlanItemDao.Properties.UserId.eq(plan.getUserId()),
                ShotPlanItemDao.Properties.Itype.eq(1));
        return items == null ? new ArrayList<ShotPlanItem>() : items;
    }

    public List<ShotPlanItem> getVideos(ShotPlan plan) {
        // Itype 2 items of the plan, with no condition on Ineed.
        List<ShotPlanItem> items = getItems(
                ShotPlanItemDao.Properties.Planid.eq(plan.getId()),
                ShotPlanItemDao.Properties.UserId.eq(plan.getUserId()),
                ShotPlanItemDao.Properties.Itype.eq(2));
        return items == null ? new ArrayList<ShotPlanItem>() : items;
    }

    public int getMaxSnInPlan(ShotPlan plan) {
        // The two empty cases differ: 0 for no plan, -1 for a plan without items.
        if (plan == null) {
            return 0;
        }
        List<ShotPlanItem> data = getData(plan);
        if (data.size() > 0) {
            // getData sorts by ascending Sn, so the last element has the largest Sn; items 1, 4
            // and 9 give 9.
            return data.get(data.size() - 1).getSn();
        } else {
            return -1;
        }
    }

    public void insertOrReplace(ShotPlan plan) {
        List<ShotPlanItem> items = plan.getData();
        if (items != null && items.size() > 0) {
            for (ShotPlanItem item : items) {
                // Stamping the plan's user id is what lets getMustPictures, getAttachPictures and
                // getVideos find these items by plan.getUserId().
                item.setUserId(plan.getUserId());
                item.insertOrReplace();
            }
        }
        // Id is the plan id, separate from the local _id; copying the stored _id makes the save
        // replace that row instead of adding another.
        ShotPlan local = getShotPlansById(plan.getUserId(), plan.getId());
        if (local != null) {
            plan.set_id(local.get_id());
        }
        DbUtils.getDaoSession().insertOrReplace(plan);
    }

    public ShotPlan getShotPlansById(Long userid, int id) {
        return getEntity(ShotPlanDao.Properties.UserId.eq(userid),
                ShotPlanDao.Properties.Id.eq(id));
    }

    public List<ShotPlan> getShotPlans(Long userid) {
        return getEntitys(ShotPlanDao.Properties.UserId.eq(userid));
    }


    /* ********************* ShotPlanItem query ***********************/

    public ShotPlanItem getItem(WhereCondition cond, WhereCondition... condMore) {
        return getShotPlanItemBuilder().where(cond, condMore).build().unique();
    }

    public List<ShotPlanItem> getItems(WhereCondition cond, WhereCondition... condMore) {
        // Ascending Sn order, which getMaxSnInPlan relies on to read the maximum from the last
        // element.
        return getShotPlanItemBuilder().where(cond, condMore)
                .orderAsc(ShotPlanItemDao.Properties.Sn).build().list();
    }
    /* ********************* ShotPlan query ***********************/

    public ShotPlan getEntity(WhereCondition cond, WhereCondition... condMore) {
        return getShotPlanBuilder().where(cond, condMore).build().unique();
    }

    public List<ShotPlan> getEntitys(WhereCondition cond, WhereCondition... condMore) {
        // No ordering is applied, so plans come back in database order.
        return getShotPlanBuilder().where(cond, condMore).build().list();
    }

    public QueryBuilder<ShotPlan> getShotPlanBuilder() {
        return DbUtils.getDaoSession().getShotPlanDao().queryBuilder();
    }

    public QueryBuilder<ShotPlanItem> getShotPlanItemBuilder() {
        return DbUtils.getDaoSession().getShotPlanItemDao().queryBuilder();
    }

}
