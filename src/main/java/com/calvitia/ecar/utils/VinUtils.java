/*
 * Turns the tenth character of a VIN into a model year using a fixed code table covering one
 * 30-year cycle, and compares two such years. The table is filled on each lookup, then the decoded
 * year is pulled back one cycle if it lies after the current calendar year.
 */
package com.calvitia.ecar.utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class VinUtils {

    /**
     * VIN第10位年份码与年份的对应关系
     */
    private static Map<String, Integer> vin_year = new HashMap<>();

    /**
     * Refills the shared map on every call; repeated puts just overwrite the same 30 keys, so the
     * table keeps its size.
     */
    private static void init() {
        vin_year.put("A", 2010);
        vin_year.put("B", 2011);
        vin_year.put("C", 2012);
        vin_year.put("D", 2013);
        vin_year.put("E", 2014);
        vin_year.put("F", 2015);
        vin_year.put("G", 2016);
        vin_year.put("H", 2017);
        vin_year.put("J", 2018);
        vin_year.put("K", 2019);
        vin_year.put("L", 2020);
        vin_year.put("M", 2021);
        vin_year.put("N", 2022);
        vin_year.put("P", 2023);
        vin_year.put("R", 2024);
        vin_year.put("S", 2025);
        vin_year.put("T", 2026);
        vin_year.put("V", 2027);
        vin_year.put("W", 2028);
        vin_year.put("X", 2029);
        vin_year.put("Y", 2030);
        vin_year.put("1", 2031);
        vin_year.put("2", 2032);
        vin_year.put("3", 2033);
        vin_year.put("4", 2034);
        vin_year.put("5", 2035);
        vin_year.put("6", 2036);
        vin_year.put("7", 2037);
        vin_year.put("8", 2038);
        vin_year.put("9", 2039);
    }

    public static Integer getVinYear(String vin) {
        init();
        // Index 9 is the tenth character; a VIN shorter than ten characters throws here, and
        // lowercase or unlisted characters find no key, giving -1.
        String key = String.valueOf(vin.charAt(9));//(Character类型获取字符串对象)
        Integer v = vin_year.get(key);//根据key获取value，key不存在时返回null
        int year = Calendar.getInstance().get(Calendar.YEAR);//获取当前年份
        if (v == null) {
            return -1;
        }
        int v2 = v;
        if (v2 > year) {//年份码对应的年份晚于当前年份，按30年周期往前推，如2011-30=1981
            v -= 30;
        }
        return v;
    }

    /**
     * Exact match only, so two -1 results from getVinYear also count as equal.
     */
    public static boolean isConfirRuleOfYear(int y1, int y2) {
        return y1 == y2;
    }
}
