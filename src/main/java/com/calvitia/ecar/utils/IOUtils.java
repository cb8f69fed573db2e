/*
 * Reads an InputStream to its end into a byte array and closes the stream even when reading fails.
 */
package com.calvitia.ecar.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流读取。
 */
public class IOUtils {

    /**
     * 读完输入流并关闭它
     */
    public static byte[] iOToByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at end of stream, and writing just len bytes keeps stale buffer
            // bytes out of the result.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
