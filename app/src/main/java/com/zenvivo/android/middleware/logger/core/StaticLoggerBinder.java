package com.zenvivo.android.middleware.logger.core;

import com.zenvivo.android.middleware.logger.ILoggerFactory;
import com.zenvivo.android.middleware.logger.LoggerFactory;

/**
 * Holds the logger factory that the program chose at start.
 */
public class StaticLoggerBinder {
    private static final StaticLoggerBinder SINGLETON = new StaticLoggerBinder();
    private volatile ILoggerFactory loggerFactory;

    private StaticLoggerBinder() {
    }

    public static StaticLoggerBinder getSingleton() {
        return SINGLETON;
    }

    public static StaticLoggerBinder getInstance() {
        return SINGLETON;
    }

    public ILoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

    /**
     * Loggers handed out before this call start writing through the new factory.
     */
    public void setLoggerFactory(ILoggerFactory loggerFactory) {
        this.loggerFactory = loggerFactory;
        if (loggerFactory != null) {
            LoggerFactory.bind(loggerFactory);
        }
    }
}
