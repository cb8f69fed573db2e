/*
 * Typed get and put wrappers around one SharedPreferences file, opened in private mode, whose name
 * comes from the mutable static PREFERENCE_NAME. Every put opens an editor and commits
 * synchronously, returning whether the write reached storage. The two-argument getters fall back
 * to fixed defaults: null, -1 and false.
 */
package com.synedex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具, 使用的文件名为 PREFERENCE_NAME(调用前设置)
 */
public class PreferencesUtils {

	/**
	 * Read on every call, so changing it points all later reads and writes at a different file.
	 * Values already stored stay in the old file.
	 */
	public static String PREFERENCE_NAME = "appsetting";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean putString(Context context, String key, String value) {
		// commit blocks the calling thread until the write finishes and returns false if it fails.
		return getPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * 没有该项时返回null
	 */
	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return getPreferences(context).getString(key, defaultValue);
	}

	public static boolean putInt(Context context, String key, int value) {
		return getPreferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * 没有该项时返回-1
	 */
	public static int getInt(Context context, String key) {
		// A stored -1 and a missing key return the same value here.
		return getInt(context, key, -1);
	}

	public static int getInt(Context context, String key, int defaultValue) {
		// SharedPreferences throws ClassCastException if the key holds a value of another type,
		// such as a String.
		return getPreferences(context).getInt(key, defaultValue);
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		return getPreferences(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * 没有该项时返回false
	 */
	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}
}
