/*
 * Application subclass that adds nothing beyond the platform's onCreate.
 */
package com.calvitia.ecar.base;

import android.app.Application;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
