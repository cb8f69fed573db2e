/*
 * Reads screen sizes in pixels, and switches the system brightness mode to manual and back.
 * setBrightnessModeManual returns the previous mode, or -1, and restoreBrightnessMode takes that
 * value, so the two calls are meant to be used as a pair.
 */
package com.calvitia.ecar.utils.app;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸（px）。
 */
public class ScreenUtils {

    /**
     * 应用可用区域宽度
     */
    public static int getScreenWidth(Context context) {
        // Display metrics from resources can leave out system decorations such as the navigation
        // bar; the Px variants use getRealMetrics instead.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 应用可用区域高度
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕实际宽度（含系统栏）
     */
    public static int getScreenWidthPx(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    /**
     * 屏幕实际高度（含系统栏）
     */
    public static int getScreenHeightPx(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    /**
     * 系统亮度改为手动调节。Returns the mode it had, to put back with restoreBrightnessMode, or -1
     * when the setting can't be read or written (writing needs the WRITE_SETTINGS grant).
     */
    public static int setBrightnessModeManual(Context context) {
        try {
            // The old mode is read before writing so it can be returned. A missing setting or a
            // denied write lands in the catch block, which returns -1.
            int previousMode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            return previousMode;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Puts back a mode that setBrightnessModeManual returned; -1 changes nothing.
     */
    public static void restoreBrightnessMode(Context context, int mode) {
        // -1 is the failure value from setBrightnessModeManual, so nothing is written.
        if (mode == -1) return;
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics fills in the full physical display size, including system bars.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
