/*
 * Wraps the customer-service overlay window. It checks and requests the draw-over-apps permission,
 * starts FloatingWindowService, and shows or hides the window through local broadcasts. The
 * singleton holds no state, so each call acts only on the context it is given.
 */
package com.calvitia.ecar.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.calvitia.ecar.service.FloatingWindowService;
import com.calvitia.ecar.utils.ServiceUtils;

/**
 * 客服悬浮窗：需要悬浮窗权限；create 启动 FloatingWindowService，show / hide 通过本地广播让服务显示或隐藏悬浮窗。
 */
public class FloatingWindowManager {

    /**
     * 申请悬浮窗权限的 requestCode，LoginActivity.onActivityResult 按它判断
     */
    public static final int REQUEST_CODE_PERMISSION = 4097;

    private static FloatingWindowManager instance;

    private FloatingWindowManager() {
    }

    public static synchronized FloatingWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatingWindowManager();
        }
        return instance;
    }

    public boolean hasPermission(Context context) {
        // Before Android 6.0 the overlay permission is granted at install time, so there is
        // nothing to check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * 打开系统的悬浮窗权限设置页，结果回到 activity 的 onActivityResult(4097)
     */
    public void requestPermission(Activity activity) {
        // Below Android 6.0 nothing is started, so onActivityResult never receives this request
        // code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_CODE_PERMISSION);
        }
    }

    public boolean isServiceIsCreate(Context context) {
        return ServiceUtils.serviceIsRunning(context, FloatingWindowService.class);
    }

    public void create(Activity activity) {
        activity.startService(new Intent(activity, FloatingWindowService.class));
    }

    public void show(Activity activity) {
        send(activity, "com.calvitia.ecar.show");
    }

    public void hide(Context context) {
        send(context, "com.calvitia.ecar.hide");
    }

    /**
     * 应用退到后台时隐藏
     */
    public void internalHide(Activity activity) {
        hide(activity);
    }

    private void send(Context context, String action) {
        // A local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // process. The action strings sent by show and hide must therefore match what the receiver
        // filters on.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}
