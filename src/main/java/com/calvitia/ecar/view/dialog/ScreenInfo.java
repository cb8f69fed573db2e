/*
 * Reads the default display's height in pixels once, at construction, through the activity's
 * window manager. The field is final, so later rotation does not change it.
 */
package com.calvitia.ecar.view.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素），滚轮对话框用来算文字大小。
 */
public class ScreenInfo {

    private final int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
    }

    public int getHeight() {
        return height;
    }
}
