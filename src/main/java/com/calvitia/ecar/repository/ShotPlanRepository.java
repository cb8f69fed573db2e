/*
 * Thin repository over ShotPlan's static per-user lookups and saves, plus a per-user timestamp
 * stored through ConfigEntity.
 */
package com.calvitia.ecar.repository;

import com.calvitia.ecar.entity.ConfigEntity;
import com.calvitia.ecar.entity.ShotPlan;

import java.util.List;

public class ShotPlanRepository {

    public List<ShotPlan> getShotPlans(Long userId) {
        return ShotPlan.getEntitys(userId);
    }

    public List<ShotPlan> getShotPlansByEnable(Long userId) {
        return ShotPlan.getEntitys(userId, 1);
    }

    public ShotPlan getShotPlansById(Long userId,int id) {
        return ShotPlan.getEntity(userId,id);
    }

    public void insertOrReplace(ShotPlan shotPlan) {
        shotPlan.insertOrReplace();
    }

    public void upDataTime(Long userId,Long updataTime) {
        // Saves the time as a string under a fixed key for this user; a null updataTime throws
        // NullPointerException at toString.
        ConfigEntity.save(userId,"shotplan_last_update_time", updataTime.toString());
    }
}
