/*
 * Reads the SIM serial number from TelephonyManager and returns null when the service is missing
 * or the call throws SecurityException for lack of permission.
 */
package com.synedex.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM卡信息
 */
public class TelephonyUtils {

	/**
	 * SIM卡的ICCID(序列号); 无SIM卡或没有权限时返回null
	 */
	public static String getICCID(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (manager == null) {
			return null;
		}
		try {
			return manager.getSimSerialNumber();
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		}
	}
}
