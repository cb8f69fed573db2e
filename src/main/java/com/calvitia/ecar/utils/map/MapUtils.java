/*
 * Checks whether an app with the given package name is installed by asking PackageManager for its
 * package info; a NameNotFoundException means it is absent.
 */
package com.calvitia.ecar.utils.map;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 地图应用检测。
 */
public class MapUtils {

    /**
     * 是否安装了包名为 packageName 的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
