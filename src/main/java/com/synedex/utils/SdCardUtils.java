/*
 * Returns the free space on primary external storage in whole megabytes.
 */
package com.synedex.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * SD卡空间
 */
public class SdCardUtils {

	/**
	 * SD卡可用空间(MB)
	 */
	public static long getSDAvailableSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Integer division truncates, so about 1.9 MB free reports 1.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
	}
}
