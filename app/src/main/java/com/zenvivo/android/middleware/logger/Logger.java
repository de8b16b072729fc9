package com.zenvivo.android.middleware.logger;

/**
 * Named logger: each call carries a tag and a message; "{}" in the message is replaced by the
 * arguments in order, and a Throwable left over as the last argument is logged as the cause.
 */
public interface Logger {
    String getName();

    boolean isTraceEnabled();

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    void v(String tag, String message);

    void v(String tag, String message, Object arg);

    void v(String tag, String message, Object arg1, Object arg2);

    void v(String tag, String message, Object... argArray);

    void v(String tag, String message, Throwable throwable);

    void d(String tag, String message);

    void d(String tag, String message, Object arg);

    void d(String tag, String message, Object arg1, Object arg2);

    void d(String tag, String message, Object... argArray);

    void d(String tag, String message, Throwable throwable);

    void i(String tag, String message);

    void i(String tag, String message, Object arg);

    void i(String tag, String message, Object arg1, Object arg2);

    void i(String tag, String message, Object... argArray);

    void i(String tag, String message, Throwable throwable);

    void w(String tag, String message);

    void w(String tag, String message, Object arg);

    void w(String tag, String message, Object arg1, Object arg2);

    void w(String tag, String message, Object... argArray);

    void w(String tag, String message, Throwable throwable);

    void e(String tag, String message);

    void e(String tag, String message, Object arg);

    void e(String tag, String message, Object arg1, Object arg2);

    void e(String tag, String message, Object... argArray);

    void e(String tag, String message, Throwable throwable);
}
