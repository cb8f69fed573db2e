/*
 * Runs as a foreground service that, each time it is started, polls once on a new thread for
 * rejected applications and announces them. PollingThread calls pullLoadNewOverruleTask when the
 * network is up; that method finds the user and a since-time, asks UpdateTask for a count and,
 * when it is positive, for the list, whose callback feeds setNewOverruleTask. showNotification
 * builds a notice for the latest entry, vibrates and empties newOverruleTask. lastupdateTime lives
 * in memory between polls and moves to the current time after every count reply.
 */
package com.synedex.view.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Base64;

import com.synedex.dao.UpdateTask;
import com.synedex.entity.CarMainInfo;
import com.synedex.entity.UserInfo;
import com.synedex.utils.DateUtils;
import com.synedex.utils.NetworkUtils;
import com.synedex.utils.PreferencesUtils;
import com.synedex.utils.StringUtils;
import com.synedex.view.AppApplication;
import com.synedex.view.Login;
import com.synedex.view.Main;
import com.calvitia.ecar.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PollingService extends Service {

	public static final String ACTION = "com.synedex.view.service.PollingService";

	private Notification mNotification;
	private NotificationManager mManager;
	private Vibrator vibrator;
	private List<CarMainInfo> newOverruleTask = new ArrayList<CarMainInfo>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		Notification.Builder foreground = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher);
		// Android 8 and later refuse a foreground notification without a channel and crash the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
					new NotificationChannel(ACTION, "任务提醒", NotificationManager.IMPORTANCE_MIN));
			foreground.setChannelId(ACTION);
		}
		// Id 1 belongs to this notification; rejection notices use id 0, so they never replace it.
		startForeground(1, foreground.build());// 让service运行在前台
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// One poll per start request; nothing in this class schedules the next one.
		new PollingThread().start();
	}

	@SuppressLint("NewApi")
	private void initNotifiManager(CarMainInfo carMainInfo) {
		mManager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.ic_launcher;
		UserInfo userinfo = AppApplication.getInstance().getUserInfo();
		Intent intent = null;
		if (userinfo == null) {
			intent = new Intent(this, Login.class);
		} else {
			intent = new Intent(this, Main.class);
			// Stores tab index 4 in the static field on AppApplication before the intent to Main
			// is wrapped.
			int mainTabIndex = 4;
			AppApplication.getInstance();
			AppApplication.selectMainTab = mainTabIndex;
			
			// Read before showNotification empties the list, so it equals the size of the current
			// batch.
			AppApplication.getInstance().setOverruleCount(
					newOverruleTask.size());
		}
		PendingIntent contentIntent = PendingIntent.getActivity(this, 100,
				intent, 0);
		Notification.Builder builder = new Notification.Builder(this);
		builder.setSmallIcon(icon);
		builder.setContentIntent(contentIntent);
		builder.setWhen(System.currentTimeMillis()).setTicker(
				"单号 " + carMainInfo.getApplyNo() + " 被驳回");
		builder.setAutoCancel(true);
		builder.setContentTitle("单号:" + carMainInfo.getApplyNo());
		builder
				.setContentText("驳回原因:"
						+ carMainInfo.getOverruleMsg());
		mNotification = builder.build();
		// Assignment replaces all flags with auto-cancel only, while the next line adds the
		// default sound to the defaults.
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotification.defaults |= Notification.DEFAULT_SOUND;
	}

	private void showNotification() {
		
		if (newOverruleTask == null || newOverruleTask.size() == 0) {
			return;
		}
		
		// Only the latest entry gets a notice, and since id 0 is always used, each notice replaces
		// the previous one.
		CarMainInfo carMainInfo = newOverruleTask.get(newOverruleTask.size()-1);
		initNotifiManager(carMainInfo);
		mManager.notify(0, mNotification);
		this.shock();
		newOverruleTask.clear();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a vibration pattern that may still be playing.
		vibrator.cancel();
	}

	int count = 0;
	String lastupdateTime = null;

	class PollingThread extends Thread {

		@Override
		public void run() {

			PollingService.this.count++;

			if (NetworkUtils
					.isNetworkConnected(PollingService.this.getApplicationContext())) {

				pullLoadNewOverruleTask();

			}
		}
	}

	public void pullLoadNewOverruleTask() {

		// A static shared name, assigned before any read so these keys come from that preferences
		// file.
		PreferencesUtils.PREFERENCE_NAME = "appsetting";
		// A negative user id means there is no user to poll for, so nothing is requested.
		if (PreferencesUtils.getInt(this.getApplicationContext(), "userid") < 0) {
			return;
		}

		// The since-time comes from the in-memory value, else the saved "lastUpateTime", else the
		// date ten days before today in DATE_FORMAT_DATE.
		if (lastupdateTime == null || StringUtils.isBlank(lastupdateTime)) {
			lastupdateTime = PreferencesUtils.getString(
					this.getApplicationContext(), "lastUpateTime");
		}

		if (lastupdateTime == null || StringUtils.isBlank(lastupdateTime)) {
			lastupdateTime = DateUtils.date2String(DateUtils.getDateBefore(
					new Date(), 10), DateUtils.DATE_FORMAT_DATE);
		}

		// The saved username is stored Base64-encoded and decoded here with the CRLF flag.
		final String username = new String(Base64.decode(PreferencesUtils
				.getString(getBaseContext(), "username"), Base64.CRLF));

		if (username == null || StringUtils.isBlank(username)) {
			return;
		}

		UpdateTask.getNewOverruleTaskCount(username+"", lastupdateTime,
				new UpdateTask.IGetNewOverruleTaskCount() {

					@Override
					public void onGetOverruleTaskCount(int count) {

						if (count > 0) {

							// lastupdateTime is passed by value at this call, so the update below
							// does not change this request.
							UpdateTask.getNewOverruleTask(
									PollingService.this, username, lastupdateTime,
									new UpdateTask.IGetNewOverruleTask() {

										@Override
										public void onUpdateOverruleTask(
												List<CarMainInfo> list) {
											
											setNewOverruleTask(list);
										}
									});
						}
						
						// Advanced on every count reply, including zero, and kept only in this
						// field, not written back to preferences.
						PollingService.this.lastupdateTime = DateUtils
								.getNowDateStr();
					}
				});
	}

	private void setNewOverruleTask(List<CarMainInfo> list) {
		newOverruleTask.addAll(list);
		// showNotification empties the list after announcing, so each batch is announced once.
		showNotification();
	}

	private void shock() {
		try {
			// Durations in milliseconds alternate off and on, giving two 800 ms pulses with no
			// gap, 1600 ms in all; -1 plays the pattern once, and any exception from the vibrator
			// is ignored.
			long[] pattern = { 0, 800, 0, 800 }; // OFF/ON/OFF/ON...
			vibrator.vibrate(pattern, -1);
		} catch (Exception ex) {

		}
	}
}
