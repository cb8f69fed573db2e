/*
 * Closes any Closeable, doing nothing for null and only printing a close failure.
 */
package com.calvitia.ecar.utils.app;

import java.io.Closeable;

/**
 * 关闭流，忽略异常。
 */
public class IOUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
