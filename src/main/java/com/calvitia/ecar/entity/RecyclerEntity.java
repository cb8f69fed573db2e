/*
 * Section row for the adapter library: (isHeader, header) builds header rows, while (item) wraps a
 * content row.
 */
package com.calvitia.ecar.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class RecyclerEntity<T> extends SectionEntity<T> {

    public RecyclerEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public RecyclerEntity(T o) {
        super(o);
    }
}
