package com.calvitia.ecar.utils.app;

import java.util.UUID;

/**
 * 随机 UUID（32 位十六进制，无连字符）。
 */
public class UUIDUtils {

    public static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
