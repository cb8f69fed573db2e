/*
 * Caps the height at android:maxHeight by rewriting the height measure spec before the normal
 * measurement runs, so short content still wraps.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 高度随内容变化、但不超过 android:maxHeight 的 RecyclerView（未设置时不限高）。
 */
public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
            // If the attribute is absent this yields 0, which disables the cap.
            mMaxHeight = ta.getDimensionPixelSize(0, 0);
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            int size = MeasureSpec.getSize(heightSpec);
            // Example: with a cap of 400 px, a parent offering exactly 600 px, or leaving the
            // height unspecified, gets AT_MOST 400. A parent offering exactly 300 px stays at 300
            // but becomes AT_MOST, so even an exact height can shrink to fit its content.
            if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED || size > mMaxHeight) {
                size = mMaxHeight;
            }
            heightSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
