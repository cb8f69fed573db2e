/*
 * Wraps java.io.File with path-string helpers for recursive deletion, age-based cleanup, file-name
 * extraction and existence checks. Both deletion entry points use the recursive delete, which
 * empties a directory depth-first before removing it.
 */
package com.synedex.utils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

	/**
	 * 删除文件或目录(含目录下所有内容), 路径为空或不存在时返回true
	 */
	public static boolean deleteFile(String path) {
		if (StringUtils.isBlank(path)) {
			return true;
		}
		return delete(new File(path));
	}

	private static boolean delete(File file) {
		if (!file.exists()) {
			return true;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					// Results for the children are ignored. If any child stays, the directory is
					// not empty, so the final delete fails and returns false.
					delete(child);
				}
			}
		}
		return file.delete();
	}

	/**
	 * 删除目录dir下最后修改时间早于time(毫秒)的文件
	 */
	public static void deleteFile(String dir, long time) {
		if (StringUtils.isBlank(dir)) {
			return;
		}
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Only the direct entries of dir are compared. An old directory is removed with all
			// its contents whatever its children's own timestamps, and an entry whose time cannot
			// be read reports 0, so it counts as old.
			if (file.lastModified() < time) {
				delete(file);
			}
		}
	}

	/**
	 * 取得路径中的文件名(含扩展名)
	 */
	public static String getFileName(String filePath) {
		if (StringUtils.isEmpty(filePath)) {
			return filePath;
		}
		// Splits on the platform separator, so "/sdcard/a/b.jpg" gives "b.jpg" and a path with no
		// separator is returned whole.
		int index = filePath.lastIndexOf(File.separator);
		return index == -1 ? filePath : filePath.substring(index + 1);
	}

	/**
	 * 文件最后修改时间(毫秒), 文件不存在时为0
	 */
	public static long getLastModifyTime(String filePath) {
		if (StringUtils.isBlank(filePath)) {
			return 0;
		}
		// File.lastModified returns 0 for a file that does not exist.
		return new File(filePath).lastModified();
	}

	/**
	 * 文件是否存在(目录不算)
	 */
	public static boolean isFileExist(String filePath) {
		if (StringUtils.isBlank(filePath)) {
			return false;
		}
		File file = new File(filePath);
		return file.exists() && file.isFile();
	}

	/**
	 * 重命名(移动)文件
	 */
	public static boolean rename(String oldPath, String newPath) {
		return new File(oldPath).renameTo(new File(newPath));
	}
}
