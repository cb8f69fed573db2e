/*
 * Holds RxJava helpers for thread switching and for a process-wide error handler.
 */
package com.calvitia.ecar.utils.app;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava 线程切换与全局错误处理。
 */
public class RxUtils {

    /**
     * 在 io 线程订阅，在主线程接收
     */
    public static <T> ObservableTransformer<T, T> io2main() {
        // Upstream work runs on the io scheduler, and downstream operators and subscribers receive
        // items on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 订阅者已取消后才到达的错误（UndeliverableException 等）只打印，不让应用崩溃
     */
    public static void initErrorHandler() {
        // With a handler set, errors RxJava cannot deliver go to printStackTrace instead of the
        // thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
    }
}
