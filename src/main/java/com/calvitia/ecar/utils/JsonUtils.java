/*
 * Converts between JSON and objects with the shared Gson instance, splits JSON arrays into typed
 * or string lists, and reads one key from a JSON object with org.json. Blank input to either list
 * method yields an empty list without parsing.
 */
package com.calvitia.ecar.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 与对象互转（Gson），以及按键取 JSON 对象中的值。
 */
public class JsonUtils {

    public static String toJson(Object obj) {
        return GsonUtils.getInstance().toJson(obj);
    }

    public static <T> T json2Object(String json, Class<T> clazz) {
        return GsonUtils.getInstance().fromJson(json, clazz);
    }

    /**
     * JSON 数组转对象列表；json 为空时返回空列表
     */
    public static <T> List<T> json2List(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (StringUtils.isBlank(json)) {
            return list;
        }
        // Input that is not a JSON array makes getAsJsonArray throw; only blank input is handled
        // above.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(GsonUtils.getInstance().fromJson(element, clazz));
        }
        return list;
    }

    /**
     * JSON 数组转字符串列表，非字符串元素取其 JSON 文本
     */
    public static List<String> json2arr(String json) {
        List<String> list = new ArrayList<>();
        if (StringUtils.isBlank(json)) {
            return list;
        }
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            // For ["a",1,{"b":2}] the list is a, 1 and {"b":2}: primitives lose their quotes,
            // while objects and arrays keep their JSON text.
            list.add(element.isJsonPrimitive() ? element.getAsString() : element.toString());
        }
        return list;
    }

    /**
     * 取 JSON 对象中 key 对应的值的文本（对象/数组为其 JSON 文本）；解析失败或无此键时返回 null
     */
    public static String getJSONObjectKeyVal(String json, String key) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // isNull is true both for a missing key and for an explicit JSON null, so both cases
            // return null.
            if (jsonObject.isNull(key)) {
                return null;
            }
            return jsonObject.get(key).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
