/*
 * Adds selection to FlowLayout. Each adapter view is wrapped in a TagView container that carries
 * the checked state, and a click toggles that state within the max_select limit read from the
 * attributes. Every rebuild, whether from setAdapter, onChanged or the adapter's data-changed
 * callback, removes all children, recreates them from the adapter and restores the adapter's
 * pre-checked positions. mSelectedView records the checked positions. A child's index equals its
 * adapter position because the containers are added in order.
 */
package com.calvitia.ecar.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.calvitia.ecar.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 可选中的标签流式布局。max_select：-1 不限个数（默认），1 单选（点别的标签时替换），
 * n 最多选 n 个；再次点击已选中的标签取消选中；不可用（disabled）的标签点击无效。
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private int mSelectedMax;
    /**
     * Holds the checked positions. doSelect reads it to enforce the limit and to find the tag to
     * replace in single-select mode.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // The default of -1 means no limit; any value of zero or below also skips the limit check
        // in doSelect.
        mSelectedMax = ta.getInt(R.styleable.TagFlowLayout_max_select, -1);
        ta.recycle();
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Registering this layout as the listener means later setSelectedList or notifyDataChanged
        // calls on this adapter rebuild it.
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the internal set.
        return new HashSet<>(mSelectedView);
    }

    /**
     * 清空选中状态并重新生成标签。
     */
    public void onChanged() {
        if (mTagAdapter == null) {
            return;
        }
        // Unlike onDataChanged, this also drops the adapter's pre-checked positions, so the
        // rebuilt tags show nothing checked.
        mTagAdapter.getPreCheckedList().clear();
        mSelectedView.clear();
        changeAdapter();
    }

    @Override
    public void onDataChanged() {
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // The old containers and their click listeners are discarded; checked state carries over
        // only through the pre-checked set.
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        // A 5dp margin, used only when the tag view has no margin params of its own.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView container = new TagView(getContext());
            // Makes the inner tag view take its state, including state_checked, from the
            // container, so selector drawables on the tag follow the selection.
            tagView.setDuplicateParentStateEnabled(true);
            MarginLayoutParams lp;
            // The tag view's own margins are copied onto the container, because the container is
            // the child that FlowLayout measures; the tag itself fills the container.
            if (tagView.getLayoutParams() instanceof MarginLayoutParams) {
                lp = new MarginLayoutParams((MarginLayoutParams) tagView.getLayoutParams());
            } else {
                lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
            }
            container.setLayoutParams(lp);
            container.addView(tagView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(container);

            if (preChecked.contains(i)) {
                setChildChecked(i, container);
            }

            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on a disabled tag view does nothing: neither the selection nor the
                    // click listener runs.
                    if (!tagView.isEnabled()) {
                        return;
                    }
                    // The selection changes before the listener runs, so the listener sees the new
                    // state; the boolean it returns is not used.
                    doSelect(container, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(container, position, TagFlowLayout.this);
                    }
                }
            });
        }
        // Added after the loop, so the selected set starts out as exactly the pre-checked
        // positions.
        mSelectedView.addAll(preChecked);
    }

    private void setChildChecked(int position, TagView view) {
        view.setChecked(true);
        mTagAdapter.onSelected(position, view.getTagView());
    }

    private void setChildUnChecked(int position, TagView view) {
        view.setChecked(false);
        mTagAdapter.unSelected(position, view.getTagView());
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            // In single-select mode with one tag already checked, the old tag is unchecked and the
            // new one is checked, so the count stays at one. getChildAt(preIndex) finds the old
            // tag because a child's index equals its position.
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Iterator<Integer> iterator = mSelectedView.iterator();
                Integer preIndex = iterator.next();
                setChildUnChecked(preIndex, (TagView) getChildAt(preIndex));
                setChildChecked(position, child);
                mSelectedView.remove(preIndex);
                mSelectedView.add(position);
            } else {
                // Example: with a limit of 3 and 3 tags checked, a click on a fourth, unchecked
                // tag returns with nothing changed.
                if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                    return;
                }
                setChildChecked(position, child);
                mSelectedView.add(position);
            }
        } else {
            // A click on a checked tag always unchecks it, whatever the limit.
            setChildUnChecked(position, child);
            mSelectedView.remove(position);
        }
    }
}
