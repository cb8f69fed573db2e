/*
 * Sets up app-wide services at startup and tracks started activities so that a floating window can
 * be shown or hidden. onCreate runs push pre-initialization, database setup, HTTP agent setup,
 * lifecycle listener registration and version setup, in that order. It then publishes the
 * singleton. initLogConfig is a separate public step: it configures a daily log4j file, creates
 * the illustration, device and video cache directories, loads AppConfig, and installs a crash
 * handler that stops services and exits. The lifecycle callbacks share mFinalCount, the number of
 * activities started but not yet stopped.
 */
package com.calvitia.ecar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseApplication;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.manager.FloatingWindowManager;
import com.calvitia.ecar.manager.ServiceManager;
import com.calvitia.ecar.module.camera.preview.pic.PreviewPicActivity;
import com.calvitia.ecar.module.camera.preview.video.PreviewVideoActivity;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.module.camera.take.five.VideoCameraActivity;
import com.calvitia.ecar.module.inevaluation.InEvaluationActivity;
import com.calvitia.ecar.module.main.MainActivity;
import com.calvitia.ecar.module.orderdetail.completeorderdetail.CompleteOrderDetailActivity;
import com.calvitia.ecar.module.orderdetail.localorderdetail.LocalOrderDetailActivity;
import com.calvitia.ecar.module.orderdetail.preevaluationdetail.PreCompleteOrderDetailActivity;
import com.calvitia.ecar.module.reject.RejectActivity;
import com.calvitia.ecar.module.speedevaluate.main.AIEvaluationActivity;
import com.calvitia.ecar.module.vlc.info.VlcResultActivity;
import com.calvitia.ecar.module.vlc.scan.VlcScanActivity;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.RxUtils;
import com.calvitia.ecar.utils.db.DbUtils;
import com.calvitia.ecar.utils.log.AndroidCrash;
import com.calvitia.ecar.utils.log.CrashListener;
import com.calvitia.ecar.utils.push.PushHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class AppApplication extends BaseApplication {
    /**
     * Stays null until initLogConfig has run initLoginConfig.
     */
    public Logger logger = null;
    //静态单例对象
    protected static AppApplication instance;
    /**
     * Started-minus-stopped activity count; when it drops back to 0 after a stop, no activity of
     * the app is visible, and the floating window is hidden.
     */
    public long mFinalCount;

    static {
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //指定为经典Header，默认是 贝塞尔雷达Header
            layout.setPrimaryColorsId(android.R.color.transparent, R.color.text_5050);
            // Every SmartRefreshLayout that sets no header of its own gets this ClassicsHeader,
            // with a transparent background and text_5050 as accent colour.
            return new ClassicsHeader(context);
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();


        PushHelper.preInit(this);
        initDb();
        initHttp();
        initListener();
        AppConfig.initVersion(this);
        // The instance is assigned last, so getInstance returns null to anything that calls it
        // earlier in onCreate, including the init helpers above.
        instance = this;

    }

    public static AppApplication getInstance() {
        return instance;
    }

    private void initDb() {
        DbUtils.initDb(this);
    }

    /**
     * 初始化日志工具
     */
    public void initLogConfig() {
        initLoginConfig();
        initIllustrationFile();
        initDeviceFile();
        initVideoCacheDir();

        AppConfig.initConfig(getApplicationContext());
        //crash
        AndroidCrash androidCrash = AndroidCrash.getInstance();
        // Crash logs go to the same directory as the daily log4j file; when a crash is reported,
        // myCrashListener stops services and ends the process.
        androidCrash.setLogFileDir(AppConfig.getLogDir())
                .setCrashReporter(myCrashListener)
                .init(this);

        RxUtils.initErrorHandler();
    }

    /**
     * closeApp does nothing; sendFile asks ServiceManager to stop all its services and then
     * terminates the process with status 0.
     */
    private CrashListener myCrashListener = new CrashListener() {

        @Override
        public void closeApp(Thread thread, Throwable ex) {

        }

        @Override
        public void sendFile(File logFile, final Throwable ex) {
            ServiceManager.getInstance(getApplicationContext()).stopAllService();

            // System.exit ends the process at once, so nothing after this call in the crash path
            // runs.
            System.exit(0);
        }
    };


    //初始化视频缓存目录
    private void initVideoCacheDir() {
        String dir = AppConfig.getVideoCacheDir();
        File file = new File(dir);
        if (!file.exists()) {
            // mkdirs also creates missing parent directories; the same pattern is used for the
            // device and illustration directories below.
            file.mkdirs();
        }
    }

    // 初始化设备目录
    private void initDeviceFile() {
        String dir = AppConfig.getDeviceDir();
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    //初始化鉴定文件夹
    private void initIllustrationFile() {
        String dir = AppConfig.getShotItemDir();
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    /**
     * Configures the ApiAgent singleton, reached through Injector, with the base API address.
     */
    private void initHttp() {
        Injector.provideApiAgent().init("http://api.carapp.example");
    }


    private void initLoginConfig() {
        LogConfigurator logConfigurator = new LogConfigurator();
        // The file name is the current date in yyyyMMdd form plus ".log", so each calendar day
        // writes to its own file under the log directory.
        String path = AppConfig.getLogDir() + File.separator + DateUtils.date2String(new Date(), "yyyyMMdd") + ".log";

        logConfigurator.setFileName(path);
        // Each line holds timestamp, level, logger class, method and source line, then the message
        // and a newline.
        logConfigurator.setFilePattern("%d [%p]-[%c.%M(%L)] %m %n");

        // The root logger accepts DEBUG and above, while loggers under org.apache are limited to
        // ERROR.
        logConfigurator.setRootLevel(Level.DEBUG);
        logConfigurator.setLevel("org.apache", Level.ERROR);

        // Set the maximum log file size
        logConfigurator.setMaxFileSize(1024 * 1024 * 5);

        // Each event is flushed straight to disk, so lines written just before a crash or
        // System.exit are kept; the size cap set above is 1024 * 1024 * 5 = 5,242,880 bytes.
        logConfigurator.setImmediateFlush(true);

        // configure applies all the settings above; the logger fetched next uses them.
        logConfigurator.configure();

        logger = Logger.getLogger(AppApplication.class);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run in attachBaseContext, before onCreate, so classes in secondary
        // dex files can be loaded during startup.
        MultiDex.install(base);
    }

    private void initListener() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // When navigating from activity A to B, B starts (count 2) before A stops (count
                // 1), so the count does not reach 0 during in-app navigation.
                ++mFinalCount;
                FloatingWindowManager floatingWindowManager = Injector.provideFloatingWindowManager();

                // Activities listed in isActivityNeedToHideFloatingWindow hide the window using
                // the application context; every other activity shows it on itself.
                if (isActivityNeedToHideFloatingWindow(activity)) {
                    floatingWindowManager.hide(AppApplication.this);
                } else {
                    floatingWindowManager.show(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Records the resumed activity in AppManager as the current one.
                AppManager.setCurrenActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                --mFinalCount;
                // Only the stop that brings the count to 0, meaning the app has left the
                // foreground, calls internalHide.
                if(mFinalCount==0){
                Injector.provideFloatingWindowManager().internalHide(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Returns true for the thirteen listed activity types; instanceof also matches their
     * subclasses.
     */
    private boolean isActivityNeedToHideFloatingWindow(final Activity activity) {
        return activity instanceof VlcResultActivity ||
                activity instanceof VlcScanActivity ||
                activity instanceof PreviewPicActivity ||
                activity instanceof PreviewVideoActivity ||
                activity instanceof CameraActivity ||
                activity instanceof VideoCameraActivity ||
                activity instanceof MainActivity ||
                activity instanceof InEvaluationActivity ||
                activity instanceof CompleteOrderDetailActivity ||
                activity instanceof PreCompleteOrderDetailActivity ||
                activity instanceof AIEvaluationActivity  ||
                activity instanceof RejectActivity  ||
                activity instanceof LocalOrderDetailActivity
        ;
    }


}
