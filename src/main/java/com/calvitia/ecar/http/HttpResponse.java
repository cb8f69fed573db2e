package com.calvitia.ecar.http;

import com.google.gson.JsonElement;

/**
 * 接口统一返回：{"code":0,"msg":"","data":...,"mdate":服务器时间(秒)}。
 * code 为 0 表示成功，其它值由 ApiAgent 转成 ErrorWrapper(code, msg)。
 * data 可以是 JSON 对象/数组，也可以是单个值（tradeId、"true"、数字、日期），getData 统一给出字符串。
 */
public class HttpResponse<T> {

    public static final int CODE_SUCCESS = 0;

    private int code;
    private String msg;
    private JsonElement data;
    private Long mdate;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 单个值返回其文本（字符串不带引号），对象/数组返回 JSON 文本，没有 data 返回 null。
     */
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonPrimitive()) {
            return data.getAsString();
        }
        return data.toString();
    }

    public Long getMdate() {
        return mdate;
    }
}
