/*
 * Converts between Date and String using a pattern the caller supplies and Locale.CHINA, and
 * shifts dates by whole days. Each call creates a new SimpleDateFormat, so no formatter instance
 * is shared between threads.
 */
package com.synedex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串转换
 */
public class DateUtils {

	public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMAT_DATE = "yyyy-MM-dd";

	/**
	 * 日期转字符串, date为null时返回""
	 */
	public static String date2String(Date date, String format) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	/**
	 * 字符串转日期, 为空或格式不符时返回null
	 */
	public static Date string2Date(String str, String format) {
		if (StringUtils.isBlank(str)) {
			return null;
		}
		try {
			// parse matches from the start of the string and ignores any trailing characters, so
			// extra text after a valid date still yields a Date rather than null.
			return new SimpleDateFormat(format, Locale.CHINA).parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 取得day天之前的日期
	 */
	public static Date getDateBefore(Date date, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.add carries across month and year boundaries, so 3 days before the 1st lands
		// near the end of the previous month. A negative day moves the date forward.
		calendar.add(Calendar.DATE, -day);
		return calendar.getTime();
	}

	/**
	 * 当前日期, 格式 yyyy-MM-dd
	 */
	public static String getNowDateStr() {
		return date2String(new Date(), DATE_FORMAT_DATE);
	}
}
