/*
 * Returns loan types for a user by passing the user id, and for the enabled list a fixed state
 * value of 1, to static lookups on Loantype, with both id forms delegated unchanged.
 */
package com.calvitia.ecar.repository.database;

import com.calvitia.ecar.entity.Loantype;

import java.util.List;

/**
 * 贷款类别本地数据
 *
 */
public class LoantypeDatabase {

    /**
     * desc:查询可以使用的贷款档案类型
     *
     * @param userId
     * @return
     */
    public List<Loantype> getLoanTypesByEnable(Long userId){
        return Loantype.getEntitys(userId, 1);
    }

    public Loantype getLoanTypeById(Long userId, int id){
        return  Loantype.getEntity(userId,id);
    }
    public Loantype getLoanTypeById(Long userId, String id){
        return  Loantype.getEntity(userId,id);
    }
}
