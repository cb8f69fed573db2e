/*
 * Schedules a repeating AlarmManager alarm that starts a service at a fixed interval. The alarm is
 * identified by the service class and action.
 */
package com.synedex.view.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 用 AlarmManager 定时启动轮询 Service
 */
public class PollingUtils {

	/**
	 * 每隔seconds秒启动一次cls(Intent 的 action 为action)
	 */
	public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		// Request code 0 with FLAG_UPDATE_CURRENT makes a repeat call with the same class and
		// action reuse the same PendingIntent, so the new alarm replaces the earlier one.
		// FLAG_IMMUTABLE marks the intent as not modifiable by the receiver.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// Using the current elapsed time as the start fires the first run at once.
		// ELAPSED_REALTIME does not wake the device, so an alarm due during sleep is delivered
		// after waking.
		long triggerAtTime = SystemClock.elapsedRealtime();
		// seconds * 1000L widens to long before multiplying, so large intervals do not overflow
		// int.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, seconds * 1000L, pendingIntent);
	}
}
