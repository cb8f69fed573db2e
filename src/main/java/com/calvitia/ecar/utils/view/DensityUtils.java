/*
 * Converts between dp, sp and pixels using the display metrics of the context's resources,
 * rounding to the nearest int.
 */
package com.calvitia.ecar.utils.view;

import android.content.Context;

/**
 * dp / sp / px 换算。
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.0, which truncates to 28.
        return (int) (dpValue * density + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
