/*
 * A process-wide singleton, installed by init as the default uncaught-exception handler. For each
 * crash it writes a timestamped log file containing the app version name, device model, SDK level
 * and stack trace. It then passes the crash on to the handler that was the default before init.
 * init supplies the Context used to read the version name, so it must run before a crash can be
 * logged with a version.
 */
package com.synedex.dao;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.synedex.utils.AppConfig;
import com.synedex.utils.CommonUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理: 把异常信息写入 elog 目录, 再交给系统默认的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		// 再次初始化时不把自己当成系统默认的处理器(否则异常时无限递归)
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			// If init runs a second time, defaultHandler keeps the handler that the first call
			// saved.
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashInfo(ex);
		// When there was no default handler before init, the crash is logged and nothing further
		// is called from here.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * 保存到 elog/crash-时间.log
	 */
	private void saveCrashInfo(Throwable ex) {
		// Exceptions raised while writing are logged and swallowed, so a failed report still
		// reaches defaultHandler.
		try {
			File dir = new File(AppConfig.getELogDir());
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The timestamp has second resolution. FileWriter truncates an existing file, so two
			// crashes in the same second share one name and the later report replaces the earlier
			// one.
			String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
			PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
			writer.println("version=" + CommonUtils.getCurrentVersion(mContext));
			writer.println("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			Log.e(TAG, "保存错误日志失败", e);
		}
	}
}
