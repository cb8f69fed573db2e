/*
 * Runs a single repeating task on the main thread at intervals given in seconds. It keeps one
 * shared subscription, which each new loop2Main call replaces and destroy cancels.
 */
package com.calvitia.ecar.utils.app;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 主线程上的定时轮询（单位：秒），同一时间只有一个轮询，destroy 停止。
 */
public class LoopUtils {

    private static Disposable sDisposable;

    /**
     * delay 秒后开始，每 period 秒在主线程执行一次 runnable；已有的轮询先停止
     */
    public static synchronized void loop2Main(long delay, long period, final Runnable runnable) {
        // Cancelling first keeps at most one loop alive at a time.
        destroy();
        // The first run comes after delay seconds and then every period seconds; errors are only
        // printed, and they end the loop.
        sDisposable = Observable.interval(delay, period, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> runnable.run(), Throwable::printStackTrace);
    }

    public static synchronized void destroy() {
        if (sDisposable != null) {
            if (!sDisposable.isDisposed()) {
                sDisposable.dispose();
            }
            sDisposable = null;
        }
    }
}
