package com.calvitia.ecar.utils.app;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按泛型父类的第 i 个类型参数反射创建实例（BaseActivity&lt;P&gt; 的 Presenter）。
 */
public class TUtils {

    /**
     * 父类没有类型参数（直接继承原始类型）或无法创建时返回 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            Type superclass = o.getClass().getGenericSuperclass();
            if (!(superclass instanceof ParameterizedType)) {
                return null;
            }
            Type type = ((ParameterizedType) superclass).getActualTypeArguments()[i];
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            }
            if (!(type instanceof Class)) {
                return null;
            }
            return ((Class<T>) type).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
