/*
 * Thin repository over Loantype's static lookups, each scoped to a user id; enabled types are
 * fetched by passing 1 as the filter, and lookup by id takes an int or a String.
 */
package com.calvitia.ecar.repository;

import com.calvitia.ecar.entity.Loantype;

import java.util.List;

public class LoantypeRepository {
    public List<Loantype> getLoanTypesByEnable(Long userId) {
        return Loantype.getEntitys(userId,1);
    }

    public Loantype getLoanTypeById(Long userId,int id) {
        return Loantype.<Loantype>getEntity(userId,id);
    }

    public Loantype getLoanTypeById(Long userId,String id) {
        return Loantype.<Loantype>getEntity(userId,id);
    }
}
