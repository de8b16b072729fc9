/*
 * Routes every Logger call to a real logger once one is set and, until then, to an
 * EventRecodingLogger built over the queue passed to the constructor. Each call goes through
 * delegate(), which reads the volatile field once per call, so a setDelegate on another thread
 * switches later calls over without any locking. The enabled checks take the same path, so before
 * binding they are answered by the recorder. log(SubstituteLoggingEvent) works the other way: it
 * turns a recorded event into the matching level call on whichever logger delegate() returns.
 */
package com.zenvivo.android.middleware.logger.core;

import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.event.EventRecodingLogger;
import com.zenvivo.android.middleware.logger.event.SubstituteLoggingEvent;

import java.util.Queue;

/**
 * Logger handed out before a logger factory is bound. Until it gets its real logger it records
 * every call into the shared queue; LoggerFactory then replays them through log.
 */
public class SubstituteLogger implements Logger {
    private final String name;
    /**
     * Built once per substitute from this logger and the event queue; it only receives calls while
     * delegate is null.
     */
    private final EventRecodingLogger recorder;
    /**
     * Null until setDelegate is called; volatile so a value set on one thread is seen by logging
     * calls on other threads.
     */
    private volatile Logger delegate;

    public SubstituteLogger(String name, Queue<SubstituteLoggingEvent> events) {
        this.name = name;
        this.recorder = new EventRecodingLogger(this, events);
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * After this call logging goes to the given logger; passing null sends calls back to the
     * recorder.
     */
    public void setDelegate(Logger delegate) {
        this.delegate = delegate;
    }

    private Logger delegate() {
        // The volatile field is read once, so the null check and the returned value cannot
        // disagree if setDelegate runs in between.
        Logger logger = delegate;
        return logger != null ? logger : recorder;
    }

    /**
     * Writes a recorded event through the real logger, in the form it was called with.
     */
    public void log(SubstituteLoggingEvent event) {
        // If no delegate is set yet, this returns the recorder, and the event is recorded again
        // instead of written, so replay has to come after setDelegate.
        Logger logger = delegate();
        String tag = event.getTag();
        String message = event.getMessage();
        Object[] args = event.getArgumentArray();
        Throwable throwable = event.getThrowable();
        // VERBOSE, DEBUG, INFO and WARN go to their own methods; every other level, ERROR and NULL
        // included, falls to the default branch and is written through e.
        switch (event.getLevel()) {
            case VERBOSE:
                // When the event carries a throwable, the throwable overload is used and the
                // argument array is dropped: an event with args [42] and an exception logs only
                // the message and the exception.
                if (throwable != null) {
                    logger.v(tag, message, throwable);
                } else {
                    // The stored array is passed as the varargs array itself, so its elements
                    // become the format arguments, not a single array argument.
                    logger.v(tag, message, args);
                }
                break;
            case DEBUG:
                if (throwable != null) {
                    logger.d(tag, message, throwable);
                } else {
                    logger.d(tag, message, args);
                }
                break;
            case INFO:
                if (throwable != null) {
                    logger.i(tag, message, throwable);
                } else {
                    logger.i(tag, message, args);
                }
                break;
            case WARN:
                if (throwable != null) {
                    logger.w(tag, message, throwable);
                } else {
                    logger.w(tag, message, args);
                }
                break;
            default:
                if (throwable != null) {
                    logger.e(tag, message, throwable);
                } else {
                    logger.e(tag, message, args);
                }
                break;
        }
    }

    @Override
    public boolean isTraceEnabled() {
        // Before setDelegate this is answered by the recorder, not by the logger bound later.
        return delegate().isTraceEnabled();
    }

    @Override
    public boolean isDebugEnabled() {
        return delegate().isDebugEnabled();
    }

    @Override
    public boolean isInfoEnabled() {
        return delegate().isInfoEnabled();
    }

    @Override
    public boolean isWarnEnabled() {
        return delegate().isWarnEnabled();
    }

    @Override
    public boolean isErrorEnabled() {
        return delegate().isErrorEnabled();
    }

    /**
     * Each overload below forwards unchanged to delegate(), keeping the caller's arity and
     * argument types.
     */
    @Override
    public void v(String tag, String message) {
        delegate().v(tag, message);
    }

    @Override
    public void v(String tag, String message, Object arg) {
        delegate().v(tag, message, arg);
    }

    @Override
    public void v(String tag, String message, Object arg1, Object arg2) {
        delegate().v(tag, message, arg1, arg2);
    }

    @Override
    public void v(String tag, String message, Object... argArray) {
        delegate().v(tag, message, argArray);
    }

    @Override
    public void v(String tag, String message, Throwable throwable) {
        delegate().v(tag, message, throwable);
    }

    @Override
    public void d(String tag, String message) {
        delegate().d(tag, message);
    }

    @Override
    public void d(String tag, String message, Object arg) {
        delegate().d(tag, message, arg);
    }

    @Override
    public void d(String tag, String message, Object arg1, Object arg2) {
        delegate().d(tag, message, arg1, arg2);
    }

    @Override
    public void d(String tag, String message, Object... argArray) {
        delegate().d(tag, message, argArray);
    }

    @Override
    public void d(String tag, String message, Throwable throwable) {
        delegate().d(tag, message, throwable);
    }

    @Override
    public void i(String tag, String message) {
        delegate().i(tag, message);
    }

    @Override
    public void i(String tag, String message, Object arg) {
        delegate().i(tag, message, arg);
    }

    @Override
    public void i(String tag, String message, Object arg1, Object arg2) {
        delegate().i(tag, message, arg1, arg2);
    }

    @Override
    public void i(String tag, String message, Object... argArray) {
        delegate().i(tag, message, argArray);
    }

    @Override
    public void i(String tag, String message, Throwable throwable) {
        delegate().i(tag, message, throwable);
    }

    @Override
    public void w(String tag, String message) {
        delegate().w(tag, message);
    }

    @Override
    public void w(String tag, String message, Object arg) {
        delegate().w(tag, message, arg);
    }

    @Override
    public void w(String tag, String message, Object arg1, Object arg2) {
        delegate().w(tag, message, arg1, arg2);
    }

    @Override
    public void w(String tag, String message, Object... argArray) {
        delegate().w(tag, message, argArray);
    }

    @Override
    public void w(String tag, String message, Throwable throwable) {
        delegate().w(tag, message, throwable);
    }

    @Override
    public void e(String tag, String message) {
        delegate().e(tag, message);
    }

    @Override
    public void e(String tag, String message, Object arg) {
        delegate().e(tag, message, arg);
    }

    @Override
    public void e(String tag, String message, Object arg1, Object arg2) {
        delegate().e(tag, message, arg1, arg2);
    }

    @Override
    public void e(String tag, String message, Object... argArray) {
        delegate().e(tag, message, argArray);
    }

    @Override
    public void e(String tag, String message, Throwable throwable) {
        delegate().e(tag, message, throwable);
    }
}
