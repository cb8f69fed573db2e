package com.calvitia.ecar.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A list row that is either a section header title or a wrapped data object.
 */
public class RecyclerEntity extends SectionEntity<Object> {

    public RecyclerEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public RecyclerEntity(Object o) {
        super(o);
    }
}
