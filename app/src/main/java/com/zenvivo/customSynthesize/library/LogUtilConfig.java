/*
 * A lazily created singleton that forwards debug and error messages to a Logger2 injected from
 * outside. Each message is tagged with a fixed tag and the level name. Until setLogger receives a
 * non-null logger, both calls do nothing.
 */
package com.zenvivo.customSynthesize.library;

/**
 * 记录日志接口实现类（内部日志记录使用）
 */
public class LogUtilConfig {
    private static final String TAG = "token_error_log";
    private Logger2 logger;
    private static LogUtilConfig instance;

    /**
     * Synchronized so that two threads calling it first cannot each create their own instance.
     */
    public synchronized static LogUtilConfig getInstance() {
        if (instance == null) {
            instance = new LogUtilConfig();
        }
        return instance;
    }

    /**
     * 外部可通过该方法注入自己的日志接口实现
     */
    public void setLogger(Logger2 logger) {
        this.logger = logger;
    }


    public void debug(String msg) {
        if (logger != null) {
            logger.log(TAG, "debug", msg);
        }
    }

    public void error(String msg) {
        if (logger != null) {
            logger.log(TAG, "error", msg);
        }
    }

    public interface Logger2 {
        /**
         * 记录日志
         *
         * @param tag    日志打点标记
         * @param method 日志方法
         * @param msg    日志内容
         */
        void log(String tag, String method, String msg);
    }
}
