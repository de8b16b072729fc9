/*
 * Writes formatted messages to android.util.Log. The logger's name is the Android tag, and the tag
 * of each call is placed in front of the message text.
 */
package com.zenvivo.android.middleware.logger.core;

import android.util.Log;

import com.zenvivo.android.middleware.logger.event.Level;

/**
 * Named logger that prints to the Android log, under its name as the log tag, as
 * "tag => message".
 */
public class AndroidNameLogger extends NamedLoggerAdapter {

    public AndroidNameLogger(String name) {
        super(name);
    }

    @Override
    protected void write(Level level, String tag, FormattingTuple formattingTuple) {
        // Example: a logger named "Net", called with tag "Http" and message "ok", logs "Http =>
        // ok" under the Android tag "Net".
        String message = tag + " => " + formattingTuple.getMessage();
        Throwable throwable = formattingTuple.getThrowable();
        switch (level) {
            case DEBUG:
                Log.d(getName(), message, throwable);
                break;
            case INFO:
                Log.i(getName(), message, throwable);
                break;
            case WARN:
                Log.w(getName(), message, throwable);
                break;
            case ERROR:
                Log.e(getName(), message, throwable);
                break;
            // VERBOSE, and any level without a case above, goes to Log.v.
            default:
                Log.v(getName(), message, throwable);
                break;
        }
    }
}
