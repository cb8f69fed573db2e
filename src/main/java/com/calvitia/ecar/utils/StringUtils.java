/*
 * Null-or-empty checks for character sequences: isBlank also counts whitespace-only text as blank,
 * and isEmpty does not.
 */
package com.calvitia.ecar.utils;

/**
 * 字符串判空工具。
 */
public class StringUtils {

    /**
     * null、空串或只含空白字符时为 true
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        // For example, " \t" passes the length check, but every character is whitespace, so it
        // returns true; isEmpty returns false for it.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * null 或长度为 0 时为 true
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
