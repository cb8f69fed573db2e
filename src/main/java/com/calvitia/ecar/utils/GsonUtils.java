/*
 * Holds one Gson instance, created at class load and shared by every caller.
 */
package com.calvitia.ecar.utils;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson 实例。
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
