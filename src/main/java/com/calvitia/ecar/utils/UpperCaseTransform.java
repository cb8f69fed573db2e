/*
 * Input filter that shows lowercase ASCII letters as uppercase while the underlying text keeps its
 * original case.
 */
package com.calvitia.ecar.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框中小写字母显示为大写（只改显示，不改内容）。
 */
public class UpperCaseTransform extends ReplacementTransformationMethod {

    /**
     * Paired by index with UPPER: 'a' at index 0 is shown as 'A' at index 0. Letters outside a-z
     * are left alone.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
