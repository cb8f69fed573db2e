/*
 * Lazily created, process-wide holder for three executors: one thread for disk work, a fixed pool
 * of three for network work, and the main thread.
 */
package com.calvitia.ecar.utils.app;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 全局线程池：磁盘 IO 单线程、网络 IO 3 线程、主线程。
 */
public class AppExecutors {

    /**
     * volatile makes the double-checked locking in getsInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AppExecutors sInstance;

    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;

    private AppExecutors() {
        // With a single thread, disk tasks run one at a time in submission order.
        diskIO = Executors.newSingleThreadExecutor();
        networkIO = Executors.newFixedThreadPool(3);
        mainThread = new MainThreadExecutor();
    }

    public static AppExecutors getsInstance() {
        if (sInstance == null) {
            synchronized (AppExecutors.class) {
                if (sInstance == null) {
                    sInstance = new AppExecutors();
                }
            }
        }
        return sInstance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper, so every posted command runs on the main thread whichever
         * thread calls execute.
         */
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}
