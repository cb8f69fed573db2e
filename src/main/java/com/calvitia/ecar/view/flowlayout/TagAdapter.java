/*
 * Supplies the tag views and data for TagFlowLayout and holds the positions that should appear
 * checked whenever the tags are rebuilt. The layout registers itself as the single data-changed
 * listener. setSelectedList and notifyDataChanged call that listener, and the layout then rebuilds
 * every tag and reads getPreCheckedList. onSelected and unSelected are hooks that the layout calls
 * as each tag changes state.
 */
package com.calvitia.ecar.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的数据适配器：getView 生成每个标签；setSelectedList 设置预选中的位置并刷新布局。
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    private final Set<Integer> mCheckedPosList = new HashSet<>();

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    interface OnDataChangedListener {
        void onDataChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public void setSelectedList(int... poses) {
        // Duplicate positions collapse into a single entry in the set.
        setSelectedList(new HashSet<>(toList(poses)));
    }

    public void setSelectedList(Set<Integer> set) {
        // Replaces the earlier pre-checked positions rather than merging with them; a null set
        // just clears them.
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    private static List<Integer> toList(int... poses) {
        Integer[] boxed = new Integer[poses.length];
        for (int i = 0; i < poses.length; i++) {
            boxed[i] = poses[i];
        }
        return Arrays.asList(boxed);
    }

    /**
     * Returns the live set, not a copy, so TagFlowLayout.onChanged can clear it directly.
     */
    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        // A null list counts as zero tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onDataChanged();
        }
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** 某个标签被选中时回调 */
    public void onSelected(int position, View view) {
    }

    /** 某个标签被取消选中时回调 */
    public void unSelected(int position, View view) {
    }
}
