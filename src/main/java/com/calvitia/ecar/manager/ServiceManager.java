/*
 * Starts and stops the app's background services through one singleton that holds a context.
 * startAllService starts LoadService and LocationService, and stopAllService stops those two and
 * FloatingWindowService.
 */
package com.calvitia.ecar.manager;

import android.content.Context;
import android.content.Intent;

import com.calvitia.ecar.service.FloatingWindowService;
import com.calvitia.ecar.service.LoadService.LoadService;
import com.calvitia.ecar.service.other.LocationService;

/**
 * 后台服务的启动与停止：文件上传下载（LoadService）和定位（LocationService）随首页启动；
 * 停止时连同客服悬浮窗服务一起停止（退出应用、崩溃时）。
 */
public class ServiceManager {

    private static ServiceManager instance;

    private final Context context;

    private ServiceManager(Context context) {
        // The application context is kept so the singleton never holds on to an Activity. Only the
        // first caller's context is ever used.
        this.context = context.getApplicationContext();
    }

    public static synchronized ServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceManager(context);
        }
        return instance;
    }

    /**
     * Starting a service that is already running just delivers another start command to it.
     */
    public void startAllService() {
        startLoadService();
        context.startService(LocationService.getIntent(context));
    }

    public void startLoadService() {
        context.startService(LoadService.getIntent(context));
    }

    public void stopAllService() {
        context.stopService(LoadService.getIntent(context));
        context.stopService(LocationService.getIntent(context));
        context.stopService(new Intent(context, FloatingWindowService.class));
    }
}
