package com.calvitia.ecar.utils.view;

import android.view.View;

/**
 * 自定义 View 测量。
 */
public class ViewUtils {

    /**
     * 按 measureSpec 得出尺寸：EXACTLY 取给定值，AT_MOST 取 defaultSize 与上限的较小者，UNSPECIFIED 取 defaultSize
     */
    public static int handleMeasure(int measureSpec, int defaultSize) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        } else if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(defaultSize, size);
        }
        return defaultSize;
    }
}
