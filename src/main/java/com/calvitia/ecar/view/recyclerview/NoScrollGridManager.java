/*
 * GridLayoutManager that reports it cannot scroll vertically, so a RecyclerView nested inside a
 * scrolling parent leaves vertical scrolling to that parent.
 */
package com.calvitia.ecar.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 不自己滚动的网格列表，用于嵌在可滚动父布局里的 RecyclerView。
 */
public class NoScrollGridManager extends GridLayoutManager {

    public NoScrollGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
