/*
 * Holds process-wide logging settings for the MQ layer in one lazily created instance: the debug
 * flag and the output that log lines go to. Both fields are volatile, so a value set on one thread
 * is seen by others.
 */
package com.evtanix.imsdk.mq.utils;

/**
 * 消息队列（MQ）连接层的日志设置：是否输出调试日志，以及日志交给哪个输出。
 */
public class MQLogger {

    /**
     * volatile is what makes the double-checked lock in get correct: no thread can see a
     * half-built instance.
     */
    private static volatile MQLogger instance;
    private volatile boolean debug;
    private volatile OnApkLoggerListener loggerListener;

    /**
     * 日志输出；每条日志的 tag 取 {@link #getTag()}。
     */
    public interface OnApkLoggerListener {

        String getTag();

        void debug(String tag, String msg, Throwable tr);

        void error(String tag, String msg, Throwable tr);

        void info(String tag, String msg, Throwable tr);

        void warn(String tag, String msg, Throwable tr);
    }

    private MQLogger() {
    }

    public static MQLogger get() {
        if (instance == null) {
            // The second null check inside the lock stops two racing threads from each creating an
            // instance.
            synchronized (MQLogger.class) {
                if (instance == null) {
                    instance = new MQLogger();
                }
            }
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setLoggerListener(OnApkLoggerListener loggerListener) {
        this.loggerListener = loggerListener;
    }
}
