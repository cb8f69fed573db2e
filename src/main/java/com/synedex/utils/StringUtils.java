/*
 * Null-tolerant emptiness checks. isBlank also treats whitespace-only text as empty, so "  " is
 * blank but not empty.
 */
package com.synedex.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null、空串或只含空白字符时返回true
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * null或长度为0时返回true
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}
}
