package com.telnevio.livestream.baseplayer.log;

/**
 * Replaces Logcat output for the player logger; receives the Log priority, with wtf messages
 * mapped to Log.ASSERT.
 */
public interface HXLPlayerLoggingInterceptor {

    /**
     * The interceptor of the player's internal logger
     *
     * @param priority Log Priority Constants{@link android.util.Log#VERBOSE}, {@link android.util.Log#DEBUG},
     *                 {@link android.util.Log#INFO}, {@link android.util.Log#WARN}, {@link android.util.Log#ERROR}.
     * @param tag      Used to identify the source of a log message.  It usually identifies
     *                 the class or activity where the log call occurs.
     * @param msg      The message you would like logged.
     * @param tr       An exception to log
     */
    void onLog(int priority, String tag, String msg, Throwable tr);

}
