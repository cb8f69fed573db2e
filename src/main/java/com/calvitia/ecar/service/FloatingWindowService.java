/*
 * Shows a floating window through FloatingWindowHelper and drives it from three in-process
 * broadcast actions: show, hide and show_notification. onCreate stops the service without
 * registering anything if AppManager.currentActivity() throws or if the helper's init throws.
 * Otherwise the receiver stays registered until onDestroy, which hides the window and unregisters
 * it. Nothing can bind to the service.
 */
package com.calvitia.ecar.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.utils.floatingwindow.FloatingWindowHelper;

public class FloatingWindowService extends Service {

    private FloatingWindowHelper mHelper;
    private FloatingWindowReceiver mReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // checkIsCreateByApp fails only when currentActivity() throws; a null return still counts
        // as success.
        if (!checkIsCreateByApp()) {
            stopSelf();
            return;
        }
        // The anonymous subclass supplies this service as the helper's context.
        mHelper = new FloatingWindowHelper() {
            @Override
            protected Context getContext() {
                return FloatingWindowService.this;
            }
        };
        try {
            mHelper.init(true);
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
            return;
        }
        // Registered with LocalBroadcastManager, so only broadcasts sent through that manager
        // inside this process reach the receiver.
        mReceiver = new FloatingWindowReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calvitia.ecar.show");
        filter.addAction("com.calvitia.ecar.hide");
        filter.addAction("com.calvitia.ecar.show_notification");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(mReceiver, filter);
    }

    private boolean checkIsCreateByApp() {
        try {
            AppManager.currentActivity();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Both steps share one try. When onCreate returned early, the null fields throw here and
        // are caught, and an exception from hideView also skips the unregister.
        try {
            mHelper.hideView();
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
            manager.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private class FloatingWindowReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Show acts only when the view is not added, and hide or notification only when it is,
            // so repeated broadcasts do not add or remove it twice; any exception stops the
            // service.
            if (intent.getAction() != null) {
                try {
                    if (intent.getAction().equals("com.calvitia.ecar.show")) {
                        if (!mHelper.isAdded()) {
                            mHelper.showView();
                        }
                    } else if (intent.getAction().equals("com.calvitia.ecar.hide")) {
                        if (mHelper.isAdded()) {
                            mHelper.hideView();
                        }
                    } else if (intent.getAction().equals("com.calvitia.ecar.show_notification")) {
                        if (mHelper.isAdded()) {
                            mHelper.showNotification();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopSelf();
                }
            }
        }
    }

}
