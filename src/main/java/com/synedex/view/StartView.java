/*
 * Shows a full-screen splash with the installed version name and then leaves for the login screen,
 * either directly or after an update check. When the network is up, a worker thread asks AppUpdate
 * for a newer version; if there is one, it shows a dialog offering the download, and otherwise it
 * waits two seconds before moving on. The download runs through HttpUtils, whose callbacks post
 * messages to downloadhandler with a code in what, a percentage in arg1 and the progress dialog in
 * obj. The handler updates or dismisses the dialog, and it installs the apk only when its package
 * name and signatures match the running app. LoginMain is the shared exit, so
 * setStartNextActivityInterface must run before any path reaches it.
 */
package com.synedex.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.synedex.dao.AppNewVersion;
import com.synedex.dao.AppUpdate;
import com.synedex.utils.AppConfig;
import com.synedex.utils.NetworkUtils;
import com.calvitia.ecar.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;

/**
 * 软件启动页面
 */
public class StartView extends Activity {

	/**
	 * Message code for an exception thrown while starting the download; it is handled by case 5 in
	 * downloadhandler.
	 */
	protected static final int DOWN_ERROR = 5;
	/**
	 * Only its class is used: LoginMain builds an Intent from getClass(), so this instance is
	 * never shown itself.
	 */
	private Activity mStartNextActivity;
	protected static final String TAG = "StartView";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.startfirstview);
		// Registers this screen on the application's activity stack; onDestroy removes it again.
		AppApplication.getInstance().pushActivity(this);

		getResources().getDisplayMetrics();
		TextView txt_version = (TextView) findViewById(R.id.app_version);
		try {
			// If the package lookup fails, the version text stays as the layout defines it.
			txt_version.setText(getCurrentVersion());
		} catch (PackageManager.NameNotFoundException e) {
		}
		getSharedPreferences("AppData", MODE_PRIVATE);

		// Must come before both branches below, because each of them ends in LoginMain, which
		// reads this field.
		setStartNextActivityInterface(new Login());

		// Without a connection the update check is skipped and the login screen opens at once,
		// with no splash delay.
		if (NetworkUtils.isNetworkConnected(this)) {
			checkUpdate();
		} else {
			LoginMain();
		}
	}

	/**
	 * 自动更新客户端
	 */
	void checkUpdate() {
		new Thread() {
			public void run() {

				final AppUpdate appUpdate = new AppUpdate(
						getBaseContext());

				appUpdate.setDataSource(AppConfig
						.getAppUpatetUrl());

				AppNewVersion appNewVersion = null;
				try {
					// A failed check is only logged, leaving appNewVersion null; which branch runs
					// next is decided by hasNewVersion alone.
					appNewVersion = appUpdate.checkUpdate();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (appUpdate.hasNewVersion()) {
					// The dialog is built on this worker thread, so the thread needs its own
					// Looper, and loop() keeps the thread dispatching the dialog's events.
					Looper.prepare();
					showUpdataDialog(appNewVersion);// 提示用户是否更新
					Looper.loop();
				} else {
					// 没有新版本直接进入程序
					try {
						sleep(2000); // 延迟2秒跳转
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					LoginMain();
				}
			};
		}.start();
	}

	/**
	 * 提示用户是否更新
	 * 
	 * @param info
	 */
	protected void showUpdataDialog(final AppNewVersion info) {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle(info.getTitle());

		String text = info.getInfo();

		builer.setMessage(text); // 提示的主要内容

		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.i(TAG, "下载apk,更新");
				downLoadApk(info); // 下载apk
			}
		});

		// 不用更新直接进入程序
		if (info.isEnforce()==false) {
			builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					LoginMain(); // 进入主界面
				}
			});
		}

		AlertDialog dialog = builer.create();
		dialog.show();
	}

	/**
	 * 下载apk
	 * 
	 * @param info
	 */
	protected void downLoadApk(final AppNewVersion info) {

		// Created here and passed along with every message, so the handler can update and dismiss
		// this same dialog.
		final ProgressDialog pd = new ProgressDialog(this); // 进度条对话框
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();

		new Thread() {
			@Override
			public void run() {
				try {
					String downurl = info.getDownloadUrl();
					// Saved as ecar.apk in the external storage root; the handler reads that same
					// path back once the download succeeds.
					loadFile(downurl, pd, Environment.getExternalStorageDirectory() + "/ecar.apk");
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					// The handler dismisses the dialog it finds in obj, as for the other codes.
					msg.obj = pd;
					downloadhandler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void loadFile(String url, final ProgressDialog pd, String SavePath) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(url, SavePath, false, false, new RequestCallBack<File>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				sendMsg(-1, 0, pd);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// Gives the percentage done: for example, 512 of 2048 bytes gives 25. A total of
				// zero or less reports 0 instead of dividing by zero.
				sendMsg(1, total > 0 ? (int) ((current * 100) / total) : 0, pd);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<File> arg0) {
				sendMsg(2, 0, pd);
			}
		});
	}

	/**
	 * 生成线程消息
	 * 
	 * @param flag
	 * @param c
	 * @param pd
	 */
	private void sendMsg(int flag, int c, ProgressDialog pd) {
		// Codes used are 1 for progress (with c as the percentage), 2 for a finished download and
		// -1 for a failure.
		Message msg = new Message();
		msg.what = flag;
		msg.arg1 = c;
		msg.obj = pd;
		downloadhandler.sendMessage(msg);
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs where dialogs, toasts
	 * and startActivity may be used.
	 */
	private Handler downloadhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			if (!Thread.currentThread().isInterrupted()) {
				// Every sender puts the progress dialog in obj, so this cast holds for each code
				// handled below.
				ProgressDialog pb = (ProgressDialog) msg.obj;
				switch (msg.what) {
				case 1:
					pb.setProgress(msg.arg1); // 进度条更新
					break;
				case 2:
					pb.dismiss();
					// 下载完毕,校验签名后打开apk
					File apkFile = new File(Environment
							.getExternalStorageDirectory(), "ecar.apk");
					// A file that fails the check is deleted, and the app continues to the login
					// screen instead of installing it.
					if (!hasSameSignature(apkFile)) {
						apkFile.delete();
						Toast.makeText(StartView.this, "服务器文件错误或不存在", Toast.LENGTH_LONG).show();
						LoginMain();
						break;
					}
					// Hands the archive to the system installer, using the package-archive MIME
					// type.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(apkFile),
							"application/vnd.android.package-archive");
					startActivity(intent);
					break;
				case 3:
					pb.dismiss();
					Toast.makeText(StartView.this, "文件更新完毕,请重新启动软件", Toast.LENGTH_LONG).show();

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}

					LoginMain(); // 软件更新完毕进入主页
					break;
				case -1:
					pb.dismiss();
					Toast.makeText(StartView.this, "服务器文件错误或不存在", Toast.LENGTH_LONG).show();
					LoginMain();
					break;
				// Has the same value as DOWN_ERROR; this branch dismisses the dialog and shows a
				// toast, and it does not open the login screen.
				case 5:
					pb.dismiss();
					Toast.makeText(StartView.this, "下载文件失败", Toast.LENGTH_LONG).show();
					break;

				}
			}
			super.handleMessage(msg);
		}

	};

	// 获取当前版本号
	private String getCurrentVersion() throws PackageManager.NameNotFoundException {
		PackageManager packageManager = getPackageManager();

		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);

		return packInfo.versionName;
	}

	// 检查下载的apk与当前应用包名及签名是否一致
	private boolean hasSameSignature(File apkFile) {
		PackageManager packageManager = getPackageManager();
		// Returns null when the file is missing or cannot be parsed as a package, and that case
		// counts as a mismatch.
		PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(
				apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0
				|| !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo currentInfo = packageManager.getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signatures pairwise in order, so the apk must carry the
			// same signatures in the same order.
			return Arrays.equals(currentInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void setStartNextActivityInterface(Activity activity) {
		mStartNextActivity = activity;
	}

	/**
	 * Finishing the splash means Back from the next screen does not return here.
	 */
	private void LoginMain() {
		Intent intent = new Intent(StartView.this, mStartNextActivity.getClass());
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
