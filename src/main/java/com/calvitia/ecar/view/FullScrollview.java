/*
 * A ScrollView subclass that adds no behaviour. Its three constructors only pass their arguments
 * through, so it can be declared in XML with or without a style attribute.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 估值结果页整页滚动用的 ScrollView。
 */
public class FullScrollview extends ScrollView {

    public FullScrollview(Context context) {
        super(context);
    }

    public FullScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
