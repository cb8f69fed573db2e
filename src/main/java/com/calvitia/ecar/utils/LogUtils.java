/*
 * Writes debug logs tagged with the given class's simple name; a null message is logged as the
 * text "null".
 */
package com.calvitia.ecar.utils;

import android.util.Log;

/**
 * 调试日志，tag 为类名。
 */
public class LogUtils {

    public static void LOG_D(Class<?> clazz, String msg) {
        Log.d(clazz.getSimpleName(), String.valueOf(msg));
    }
}
