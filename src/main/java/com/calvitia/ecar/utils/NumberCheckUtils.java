/*
 * Checks phone numbers against a precompiled pattern; null never matches.
 */
package com.calvitia.ecar.utils;

import java.util.regex.Pattern;

/**
 * 号码格式校验。
 */
public class NumberCheckUtils {

    /**
     * E.g. 13812345678 matches, while 12812345678 fails on the second digit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 11 位大陆手机号：1 开头，第二位 3-9
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
