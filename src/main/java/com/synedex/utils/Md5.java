/*
 * Streams a file through MessageDigest in 8 KB chunks to build its MD5 as lowercase hex text,
 * without loading the whole file into memory.
 */
package com.synedex.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件MD5
 */
public class Md5 {

	/**
	 * 文件内容的MD5(32位小写十六进制), 读取失败时返回""
	 */
	public static String getMd5ByFile(String filePath) {
		InputStream in = null;
		try {
			in = new FileInputStream(filePath);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				// b & 0xff maps the signed byte to 0..255, so -1 prints as "ff". %02x pads each
				// byte to two characters, which makes 32 characters in total.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		// Reached when opening or reading fails, for example when the path does not exist.
		return "";
	}
}
