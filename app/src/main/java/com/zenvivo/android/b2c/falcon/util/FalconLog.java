/*
 * Hands out loggers from LoggerFactory, with one getter per fixed tag for the API, config, main,
 * Hummer, page and WebView areas, plus getLogger for any tag. setLogLevel and setLogEnabled change
 * the level through LoggerFactory.setLevel, which takes no tag.
 */
package com.zenvivo.android.b2c.falcon.util;

import androidx.annotation.NonNull;

import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.LoggerFactory;
import com.zenvivo.android.middleware.logger.event.Level;

/**
 * <li>日志工具</li>
 */
public class FalconLog {

    public static final String API_TAG = "FALCON_API";

    public static final String PAGE_TAG = "FALCON_PAGE";

    public static final String CONFIG_TAG = "FALCON_CONFIG";

    public static final String MAIN_TAG = "FALCON_MAIN";

    public static final String HUMMER_TAG = "FALCON_HUMMER";

    public static final String WEBVIEW_TAG = "FALCON_WEBVIEW";

    private FalconLog() {
    }

    public static Logger getApiLogger() {
        return getLogger(API_TAG);
    }

    public static Logger getConfigLogger() {
        return getLogger(CONFIG_TAG);
    }

    public static Logger getHummerLogger() {
        return getLogger(HUMMER_TAG);
    }

    public static Logger getMainLogger() {
        return getLogger(MAIN_TAG);
    }

    public static Logger getPageLogger() {
        return getLogger(PAGE_TAG);
    }

    public static Logger getWebviewLogger() {
        return getLogger(WEBVIEW_TAG);
    }

    public static Logger getLogger(String tag) {
        return LoggerFactory.getLogger(tag);
    }

    public static void setLogLevel(@NonNull Level level) {
        LoggerFactory.setLevel(level);
    }

    /**
     * true maps to Level.VERBOSE and false to Level.NULL; any other level has to go through
     * setLogLevel.
     */
    public static void setLogEnabled(boolean enable) {
        if (enable) {
            setLogLevel(Level.VERBOSE);
        } else {
            setLogLevel(Level.NULL);
        }
    }
}
