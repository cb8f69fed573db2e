/*
 * Small static helpers for mm:ss formatting, the installed version name and whether external
 * storage is mounted.
 */
package com.synedex.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

/**
 * 常用方法
 */
public class CommonUtils {

	/**
	 * 秒数格式化为 mm:ss, 如 75 为 "01:15"
	 */
	public static String formatTime(int seconds) {
		// Minutes are not capped at 59, so 3725 seconds gives "62:05".
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * 当前应用的版本名, 取不到时返回""
	 */
	public static String getCurrentVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * SD卡是否可用
	 */
	public static boolean isSdCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
