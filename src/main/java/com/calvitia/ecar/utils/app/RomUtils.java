/*
 * Detects the phone's maker from Build.MANUFACTURER.
 */
package com.calvitia.ecar.utils.app;

import android.os.Build;

/**
 * 手机系统（ROM）判断。
 */
public class RomUtils {

    /**
     * 是否华为 EMUI
     */
    public static boolean isEmui() {
        String manufacturer = Build.MANUFACTURER;
        // The match is case-insensitive and exact, so a null manufacturer or any other value gives
        // false.
        return manufacturer != null && (manufacturer.equalsIgnoreCase("HUAWEI") || manufacturer.equalsIgnoreCase("HONOR"));
    }
}
