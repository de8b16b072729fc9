/*
 * Base for named loggers. It keeps a name and a minimum level, and routes every v, d, i, w and e
 * call into one of two private log methods. Those methods check the level and build a
 * FormattingTuple. Subclasses implement only write, which receives calls that passed the check,
 * with the message already prepared. Calls with arguments go through FormattingTuple.format, which
 * fills "{}" placeholders. Calls with an explicit Throwable skip formatting and keep the message
 * as given.
 */
package com.zenvivo.android.middleware.logger.core;

import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.event.Level;

/**
 * Logger with a name and a level: calls below the level are dropped, the others are formatted
 * and handed to write.
 */
public abstract class NamedLoggerAdapter implements Logger {
    private final String name;
    /**
     * Volatile, so a level set on one thread is seen by logging threads without locking. Until
     * setLevel is called, the threshold is VERBOSE.
     */
    private volatile Level level = Level.VERBOSE;

    protected NamedLoggerAdapter(String name) {
        this.name = name;
    }

    protected abstract void write(Level level, String tag, FormattingTuple formattingTuple);

    @Override
    public String getName() {
        return name;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    private boolean enabled(Level target) {
        // A call passes when its level's toInt is not below the threshold's, so a call at exactly
        // the threshold level always passes.
        return level.toInt() <= target.toInt();
    }

    @Override
    public boolean isTraceEnabled() {
        return enabled(Level.VERBOSE);
    }

    @Override
    public boolean isDebugEnabled() {
        return enabled(Level.DEBUG);
    }

    @Override
    public boolean isInfoEnabled() {
        return enabled(Level.INFO);
    }

    @Override
    public boolean isWarnEnabled() {
        return enabled(Level.WARN);
    }

    @Override
    public boolean isErrorEnabled() {
        return enabled(Level.ERROR);
    }

    /**
     * Maps each Level to its public isXxxEnabled check, so a subclass that overrides one of those
     * checks changes filtering too. A level without a case is never written.
     */
    private boolean isEnabled(Level target) {
        switch (target) {
            case VERBOSE:
                return isTraceEnabled();
            case DEBUG:
                return isDebugEnabled();
            case INFO:
                return isInfoEnabled();
            case WARN:
                return isWarnEnabled();
            case ERROR:
                return isErrorEnabled();
            default:
                return false;
        }
    }

    private void log(Level target, String tag, String message, Object[] args) {
        if (isEnabled(target)) {
            // Formatting happens only after the level check, so dropped calls build no strings.
            write(target, tag, FormattingTuple.format(message, args));
        }
    }

    private void log(Level target, String tag, String message, Throwable throwable) {
        if (isEnabled(target)) {
            // The message is stored unformatted, so any "{}" in it is written as is.
            write(target, tag, new FormattingTuple(message, null, throwable));
        }
    }

    @Override
    public void v(String tag, String message) {
        // The cast chooses the Object[] overload, because a bare null would match both log
        // methods. format then returns the message unchanged.
        log(Level.VERBOSE, tag, message, (Object[]) null);
    }

    @Override
    public void v(String tag, String message, Object arg) {
        // A Throwable passed here with static type Object becomes the tuple's throwable, provided
        // no placeholder uses it.
        log(Level.VERBOSE, tag, message, new Object[]{arg});
    }

    @Override
    public void v(String tag, String message, Object arg1, Object arg2) {
        // Example: v("T", "{} of {}", 3, 7) writes "3 of 7".
        log(Level.VERBOSE, tag, message, new Object[]{arg1, arg2});
    }

    @Override
    public void v(String tag, String message, Object... argArray) {
        log(Level.VERBOSE, tag, message, argArray);
    }

    @Override
    public void v(String tag, String message, Throwable throwable) {
        log(Level.VERBOSE, tag, message, throwable);
    }

    @Override
    public void d(String tag, String message) {
        log(Level.DEBUG, tag, message, (Object[]) null);
    }

    @Override
    public void d(String tag, String message, Object arg) {
        log(Level.DEBUG, tag, message, new Object[]{arg});
    }

    @Override
    public void d(String tag, String message, Object arg1, Object arg2) {
        // Example: d("T", "x={}", 1, err), with err a Throwable, fills only the one placeholder
        // and gives "x=1" with err as the cause.
        log(Level.DEBUG, tag, message, new Object[]{arg1, arg2});
    }

    @Override
    public void d(String tag, String message, Object... argArray) {
        log(Level.DEBUG, tag, message, argArray);
    }

    @Override
    public void d(String tag, String message, Throwable throwable) {
        log(Level.DEBUG, tag, message, throwable);
    }

    @Override
    public void i(String tag, String message) {
        log(Level.INFO, tag, message, (Object[]) null);
    }

    @Override
    public void i(String tag, String message, Object arg) {
        log(Level.INFO, tag, message, new Object[]{arg});
    }

    @Override
    public void i(String tag, String message, Object arg1, Object arg2) {
        log(Level.INFO, tag, message, new Object[]{arg1, arg2});
    }

    @Override
    public void i(String tag, String message, Object... argArray) {
        log(Level.INFO, tag, message, argArray);
    }

    @Override
    public void i(String tag, String message, Throwable throwable) {
        log(Level.INFO, tag, message, throwable);
    }

    @Override
    public void w(String tag, String message) {
        log(Level.WARN, tag, message, (Object[]) null);
    }

    @Override
    public void w(String tag, String message, Object arg) {
        log(Level.WARN, tag, message, new Object[]{arg});
    }

    @Override
    public void w(String tag, String message, Object arg1, Object arg2) {
        log(Level.WARN, tag, message, new Object[]{arg1, arg2});
    }

    @Override
    public void w(String tag, String message, Object... argArray) {
        log(Level.WARN, tag, message, argArray);
    }

    @Override
    public void w(String tag, String message, Throwable throwable) {
        log(Level.WARN, tag, message, throwable);
    }

    @Override
    public void e(String tag, String message) {
        log(Level.ERROR, tag, message, (Object[]) null);
    }

    @Override
    public void e(String tag, String message, Object arg) {
        log(Level.ERROR, tag, message, new Object[]{arg});
    }

    @Override
    public void e(String tag, String message, Object arg1, Object arg2) {
        log(Level.ERROR, tag, message, new Object[]{arg1, arg2});
    }

    @Override
    public void e(String tag, String message, Object... argArray) {
        // The caller's array is passed on as the same object, and getArgArray later returns that
        // array.
        log(Level.ERROR, tag, message, argArray);
    }

    @Override
    public void e(String tag, String message, Throwable throwable) {
        // As with the other Throwable overloads, the cause is attached directly and no placeholder
        // is filled.
        log(Level.ERROR, tag, message, throwable);
    }
}
