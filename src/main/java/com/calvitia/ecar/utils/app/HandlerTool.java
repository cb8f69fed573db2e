/*
 * Single shared helper that posts and cancels delayed Runnables on the main thread.
 */
package com.calvitia.ecar.utils.app;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler 的延时执行，方法可链式调用。
 */
public class HandlerTool {

    private static final HandlerTool INSTANCE = new HandlerTool();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static HandlerTool getInstance() {
        return INSTANCE;
    }

    public HandlerTool executeDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
        return this;
    }

    public HandlerTool removeRunnable(Runnable runnable) {
        // Cancels only pending posts of this exact Runnable instance, so callers must keep the
        // reference they passed to executeDelayed.
        mHandler.removeCallbacks(runnable);
        return this;
    }
}
