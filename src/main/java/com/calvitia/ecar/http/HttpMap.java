package com.calvitia.ecar.http;

import java.util.HashMap;

/**
 * 请求参数表：普通 HashMap，多一个可链式调用的 add。
 * add 返回原始类型，这样 new HttpMap<>().add(..).add(..) 可以直接交给 request(String, Map)。
 */
public class HttpMap<K, V> extends HashMap<K, V> {

    @SuppressWarnings("unchecked")
    public HttpMap add(String key, Object value) {
        put((K) key, (V) value);
        return this;
    }
}
