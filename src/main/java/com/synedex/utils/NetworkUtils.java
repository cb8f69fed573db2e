/*
 * Reads the active network from ConnectivityManager and reports whether it is connected and what
 * type it is. Both public methods treat a missing service or a missing active network as
 * disconnected.
 */
package com.synedex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前连接的网络类型(ConnectivityManager.TYPE_*, 1为WIFI), 没有连接时返回-1
	 */
	public static int getConnectedNetWorkType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return -1;
		}
		// Returns a ConnectivityManager type constant, such as TYPE_MOBILE (0) or TYPE_WIFI (1).
		return info.getType();
	}
}
