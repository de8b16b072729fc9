/*
 * Turns each severity call into a LogContentModel through buildContent and passes it to Log.write2
 * with the matching Log level constant. buildContent replaces a null or empty category, tag or
 * message with an empty string and caps the message length. It stamps the record with the calling
 * thread's name and id, and with the user and session ids from getLoggerExt. The level argument is
 * stored in the model and is separate from the severity constant, which depends only on the method
 * called.
 */
package com.zenvivo.android.b2c.xlog.core;

import android.text.TextUtils;

public class AndroidXLogger implements XLogger {

    private static final int MAX_MESSAGE_LENGTH = 2500;
    private static final String EMPTY = "";
    /**
     * Initial value only; buildContent overwrites it with each non-null getLoggerExt result before
     * reading the ids.
     */
    private XLoggerExt loggerExt = new DefaultXloggerExt();

    private LogContentModel buildContent(int level, String category, String tag, String message) {
        if (TextUtils.isEmpty(category)) {
            category = EMPTY;
        }
        if (TextUtils.isEmpty(tag)) {
            tag = EMPTY;
        }
        if (TextUtils.isEmpty(message)) {
            message = EMPTY;
        }
        LogContentModel logContentModel = new LogContentModel();
        //限制消息长度
        message = message.length() > MAX_MESSAGE_LENGTH ? message.substring(0, MAX_MESSAGE_LENGTH) : message;
        // At most 2500 chars are kept: a 3000-char message keeps its first 2500, and one of
        // exactly 2500 is stored whole.
        logContentModel.setContent(message);
        logContentModel.setLevel(level);
        logContentModel.setCategory(category);
        // buildContent runs on the caller's thread, so this name and the id below identify the
        // thread that logged.
        logContentModel.setThreadName(Thread.currentThread().getName());
        // getLoggerExt is called twice here, and each call builds a new DefaultXloggerExt; the
        // second result is kept.
        if (getLoggerExt() != null) {
            loggerExt = getLoggerExt();
        }
        logContentModel.setUserId(loggerExt.getUserId());
        logContentModel.setSessionId(loggerExt.getSessionId());
        logContentModel.setTag(tag);
        logContentModel.setThreadId(Thread.currentThread().getId());
        return logContentModel;
    }


    @Override
    public void verbose(int level, String category, String tag, String message) {
        // The level argument only lands in the model; the severity passed to Log.write2 is fixed
        // by the method, here verbose.
        Log.write2(Log.LEVEL_VERBOSE, buildContent(level, category, tag, message));
    }

    @Override
    public XLoggerExt getLoggerExt() {
        // Returns a new instance on every call, whose user and session ids are both null.
        return new DefaultXloggerExt();
    }


    @Override
    public void debug(int level, String category, String tag, String content) {
        Log.write2(Log.LEVEL_DEBUG, buildContent(level, category, tag, content));
    }

    @Override
    public void info(int level, String category, String tag, String content) {
        Log.write2(Log.LEVEL_INFO, buildContent(level, category, tag, content));
    }

    @Override
    public void warn(int level, String category, String tag, String content) {
        Log.write2(Log.LEVEL_WARN, buildContent(level, category, tag, content));
    }

    @Override
    public void error(int level, String category, String tag, String content) {
        Log.write2(Log.LEVEL_ERROR, buildContent(level, category, tag, content));
    }
}
