/*
 * Tells whether a given service class of this app is currently running, by scanning the system's
 * list of running services.
 */
package com.calvitia.ecar.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 服务运行状态。
 */
public class ServiceUtils {

    /**
     * 本应用中 clazz 这个服务是否在运行
     */
    @SuppressWarnings("deprecation")
    public static boolean serviceIsRunning(Context context, Class<?> clazz) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every entry. A match needs both the class name and this app's
        // package, so a class with the same name in another app never counts.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(clazz.getName())
                    && info.service.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
