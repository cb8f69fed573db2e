package com.calvitia.ecar.utils.log;

import java.io.File;

/**
 * {@link AndroidCrash} 捕获到未处理异常后的回调。
 */
public interface CrashListener {

    /**
     * 崩溃日志已写入 logFile（写入失败时为 null）
     */
    void sendFile(File logFile, Throwable ex);

    /**
     * 在 sendFile 之后调用，用于结束应用
     */
    void closeApp(Thread thread, Throwable ex);
}
