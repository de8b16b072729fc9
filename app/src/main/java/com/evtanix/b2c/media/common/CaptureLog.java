/*
 * Sets up a shared logger named "VIEW_CAPTURE" through LoggerFactory and a static verbose switch.
 * setVerbose keeps the factory level and the switch in step, and printException reads the switch
 * to decide whether to print stack traces.
 */
package com.evtanix.b2c.media.common;

import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.LoggerFactory;
import com.zenvivo.android.middleware.logger.event.Level;

public class CaptureLog{

    private static final String LOGGER_NAME = "VIEW_CAPTURE";

    private static boolean verbose = false;

    private CaptureLog() {
    }

    /**
     * Asks LoggerFactory for the named logger on every call, so whatever level setVerbose set last
     * applies.
     */
    public static Logger getLogger() {
        return createLogger(LOGGER_NAME);
    }

    public static boolean isVerbose() {
        return verbose;
    }


    private static Logger createLogger(String name) {
        return LoggerFactory.getLogger(name);
    }

    /**
     * 异常打印
     */
    public static void printException(Throwable e) {
        if(e==null){
            return;
        }
        // Exceptions are dropped silently unless setVerbose(true) was called.
        if(verbose){
            e.printStackTrace();
        }
    }

    public static void setLevel(Level level) {
        LoggerFactory.setLevel(level);
    }

    /**
     * 开启日志
     */
    public static void setVerbose(boolean loggable) {
        // Turning logging on selects VERBOSE and turning it off selects NULL, so the factory level
        // and the verbose flag always change together.
        if (loggable) {
            setLevel(Level.VERBOSE);
            verbose = true;
        } else {
            setLevel(Level.NULL);
            verbose = false;
        }
    }
}
