/*
 * Holds one process-wide ILog set by setLogger and forwards info and debug calls to it, silently
 * dropping them until a logger has been set.
 */
package com.evtanix.ifind.biz.media;

public class MediaConstants {

    private static ILog logger;

    public static void setLogger(ILog logger) {
        MediaConstants.logger = logger;
    }

    public static void info(String TAG, String info, boolean save2SDCard) {
        if (logger != null)
            logger.info(TAG, info, save2SDCard);
    }
    public static void debug(String TAG,String info, boolean save2SDCard) {
        if (logger != null)
            logger.debug(TAG, info, save2SDCard);
    }

}
