/*
 * LinearLayoutManager that reports it cannot scroll vertically, so a RecyclerView nested inside a
 * scrolling parent lets that parent do all vertical scrolling.
 */
package com.calvitia.ecar.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 不自己滚动的竖向列表，用于嵌在 ScrollView 等可滚动父布局里的 RecyclerView。
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
