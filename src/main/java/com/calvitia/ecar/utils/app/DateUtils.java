/*
 * Converts between Date, epoch milliseconds and formatted strings using the pattern constants
 * below. Each call builds its own SimpleDateFormat, so no formatter state is shared between
 * threads. Parse failures surface as null (string2Date), 0 (string2long), the unchanged input
 * (changeStringFormat) or an IllegalArgumentException (timeComparison).
 */
package com.calvitia.ecar.utils.app;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期与字符串、毫秒数之间的转换。
 */
public class DateUtils {

    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_NOSECOND = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_YYYYMMDD = "yyyy-MM-dd";
    public static final String DATE_FORMAT_YYYY = "yyyy";
    public static final String SPECIAL_FORMAT_DATE = "yyyy.MM.dd";

    public static String date2String(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    public static String long2String(long time, String format) {
        return date2String(new Date(time), format);
    }

    public static Date long2Date(long time) {
        return new Date(time);
    }

    /**
     * 解析失败时返回 null
     */
    public static Date string2Date(String str, String format) {
        return string2Date(str, new SimpleDateFormat(format));
    }

    /**
     * 解析失败时返回 null
     */
    public static Date string2Date(String str, SimpleDateFormat format) {
        try {
            // Any exception is caught, including one from a null str, and the method then returns
            // null.
            return format.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析失败时返回 0
     */
    public static long string2long(String str, String format) {
        Date date = string2Date(str, format);
        // 0 stands for failure, so it cannot be told apart from a real value of the epoch itself.
        return date == null ? 0 : date.getTime();
    }

    /**
     * 把 str 从 fromFormat 格式改为 toFormat 格式；解析失败时原样返回
     */
    public static String changeStringFormat(String str, String fromFormat, String toFormat) {
        Date date = string2Date(str, fromFormat);
        return date == null ? str : date2String(date, toFormat);
    }

    /**
     * str 是否完全符合 formats 中任一格式（严格解析，整串匹配）
     */
    public static boolean isFormat(String str, String... formats) {
        if (str == null) {
            return false;
        }
        for (String format : formats) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Strict parsing rejects out-of-range fields, such as month 13, that lenient parsing
            // would roll over into the next year.
            sdf.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = sdf.parse(str, position);
            // parse with a ParsePosition stops quietly at trailing text. Requiring the index to
            // reach the end rejects input with extra characters after a valid date.
            if (date != null && position.getIndex() == str.length()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 比较两个 yyyy-MM-dd 日期：first 晚于 second 返回 1，早于返回 -1，同一天返回 0
     */
    public static int timeComparison(String first, String second) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_YYYYMMDD);
        try {
            // parse(String) ignores trailing text, so strings with a time part are compared by day
            // only; signum turns compareTo's result into exactly -1, 0 or 1.
            Date d1 = sdf.parse(first);
            Date d2 = sdf.parse(second);
            return Integer.signum(d1.compareTo(d2));
        } catch (ParseException e) {
            e.printStackTrace();
            // Parse failures are rethrown as unchecked exceptions, so callers get no special
            // return value.
            throw new IllegalArgumentException("Invalid date: " + first + ", " + second, e);
        }
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getNowDateString() {
        return date2String(new Date(), DATE_FORMAT_YYYYMMDD);
    }

    /**
     * 现在，yyyy-MM-dd HH:mm:ss
     */
    public static String getNowDateStr() {
        return date2String(new Date(), DEFAULT_DATE_FORMAT);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Compares year and day of year in the default time zone, so two instants on the same
        // calendar day there count as equal.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
