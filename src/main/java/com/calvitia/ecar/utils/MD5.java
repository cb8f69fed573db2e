/*
 * Computes MD5 digests of a file or a UTF-8 string and returns them as 32 lowercase hex
 * characters. Both paths get a fresh MessageDigest from getDigest and format the result with
 * toHex.
 */
package com.calvitia.ecar.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（小写十六进制）。
 */
public class MD5 {

    public static String md5(File file) throws IOException {
        MessageDigest digest = getDigest();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            // The file is streamed in 8 KB chunks, so its size does not bound memory use.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return toHex(digest.digest());
    }

    public static String md5(String str) {
        MessageDigest digest = getDigest();
        try {
            digest.update(str.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is required on every Java platform, so this checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        return toHex(digest.digest());
    }

    private static MessageDigest getDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is also a required algorithm, so its absence is treated as an unchecked error.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff makes the byte unsigned, so -1 prints as ff, and %02x pads 10 to
            // 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
