/*
 * Holds one process-wide app status value, which is -1 until something sets it, shared through a
 * single eagerly created instance.
 */
package com.calvitia.ecar.auxiliary;

/**
 * 应用状态：-1 未经登录页进入（进程被回收后重建也回到 -1），1 已打开过登录页。
 * BaseActivity 在状态为 -1 时不让进入除启动页、隐私页以外的页面。
 */
public class AppState {

    private static final AppState instance = new AppState();

    private int appStatus = -1;

    private AppState() {
    }

    public static AppState getInstance() {
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
