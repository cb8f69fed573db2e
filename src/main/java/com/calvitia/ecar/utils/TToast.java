/*
 * Shows plain system toasts with short or long duration.
 */
package com.calvitia.ecar.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 系统样式的文字 Toast。
 */
public class TToast {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
