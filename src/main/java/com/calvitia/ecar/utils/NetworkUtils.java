/*
 * Reports whether the active network is connected and of which kind, using ConnectivityManager's
 * active NetworkInfo. checkNetworkConnected also shows a failure toast when offline.
 */
package com.calvitia.ecar.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvitia.ecar.utils.view.ToastUtils;
import com.calvitia.ecar.R;

/**
 * 网络状态。
 */
public class NetworkUtils {

    /** 无网络 */
    public static final int STATE_NONE = 0;
    /** WIFI */
    public static final int STATE_WIFI = 1;
    /** 移动网络 */
    public static final int STATE_MOBILE = 2;

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is present but not connected, such as one still connecting, counts as
        // offline.
        return info != null && info.isConnected();
    }

    /**
     * 检查网络，无网络时提示
     */
    public static boolean checkNetworkConnected(Context context) {
        if (isNetworkConnected(context)) {
            return true;
        }
        ToastUtils.showShort(context, "网络连接不可用，请检查网络设置", R.mipmap.icon_fail);
        return false;
    }

    /**
     * 当前连接类型：0 无网络，1 WIFI，2 移动网络
     */
    public static int checkConnectedState(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return STATE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return STATE_WIFI;
        }
        // Any connected type other than WIFI, such as Ethernet or Bluetooth, is reported as
        // STATE_MOBILE.
        return STATE_MOBILE;
    }
}
