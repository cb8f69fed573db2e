/*
 * Gives the current time as epoch milliseconds or as text in a pattern the caller supplies,
 * formatted with Locale.CHINA.
 */
package com.synedex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间
 */
public class TimeUtils {

	public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 当前时间的毫秒数
	 */
	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}

	/**
	 * 按format格式化当前时间
	 */
	public static String getCurrentTimeInString(String format) {
		// Formats the same clock reading that getCurrentTimeInLong returns.
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date(getCurrentTimeInLong()));
	}
}
