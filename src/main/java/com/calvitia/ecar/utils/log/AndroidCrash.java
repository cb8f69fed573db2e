/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it writes a
 * report file with the time, app version, device and stack trace, and records that file's path as
 * an Errorlog row. It then calls the CrashListener and finally passes the exception on to whatever
 * handler was installed before it. Configure it with setLogFileDir and setCrashReporter and call
 * init early. The fields are read only when a crash happens, so the order of the setters does not
 * matter.
 */
package com.calvitia.ecar.utils.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.calvitia.ecar.entity.Errorlog;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 未处理异常捕获：把异常写成 logFileDir/crash_yyyyMMddHHmmss.log，记为待上传的 Errorlog，
 * 再交给 CrashListener（sendFile、closeApp），最后交回系统默认处理器。
 */
public class AndroidCrash implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly, so every caller shares one handler and one set of settings.
     */
    private static final AndroidCrash INSTANCE = new AndroidCrash();

    private String logFileDir;
    private CrashListener crashListener;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private AndroidCrash() {
    }

    public static AndroidCrash getInstance() {
        return INSTANCE;
    }

    public AndroidCrash setLogFileDir(String logFileDir) {
        this.logFileDir = logFileDir;
        return this;
    }

    public AndroidCrash setCrashReporter(CrashListener crashListener) {
        this.crashListener = crashListener;
        return this;
    }

    public void init(Context context) {
        // Keeping the application context stops the singleton from holding on to an Activity;
        // writeLog needs it to read the package version.
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // initLogConfig may run more than once; never chain to ourselves.
        if (current != this) {
            // This may be null when no handler was installed before; in that case nothing is
            // delegated after the listener runs.
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File logFile = writeLog(ex);
        if (logFile != null) {
            try {
                // The save is guarded so that a failed insert still lets the listener and the
                // previous handler run.
                new Errorlog(null, logFile.getAbsolutePath(), false).save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (crashListener != null) {
            // logFile may be null here when writing failed or no directory was set; the listener
            // gets the exception either way.
            crashListener.sendFile(logFile, ex);
            crashListener.closeApp(thread, ex);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private File writeLog(Throwable ex) {
        // Without a directory no file is written and the caller gets null.
        if (logFileDir == null) {
            return null;
        }
        try {
            File dir = new File(logFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            File file = new File(dir, "crash_" + time + ".log");
            StringWriter stack = new StringWriter();
            ex.printStackTrace(new PrintWriter(stack));

            StringBuilder sb = new StringBuilder();
            sb.append("time: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).append("\n");
            // If init has not run, context is null and the resulting exception lands in this
            // catch, so only the version line is left out.
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sb.append("version: ").append(info.versionName).append(" (").append(info.versionCode).append(")\n");
            } catch (Exception e) {
                e.printStackTrace();
            }
            sb.append("device: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL)
                    .append(", Android ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n\n");
            sb.append(stack.toString());

            FileWriter writer = new FileWriter(file);
            try {
                writer.write(sb.toString());
            } finally {
                writer.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
