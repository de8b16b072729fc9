/*
 * Implements Logger by holding one Logger given at construction and forwarding every call to it
 * with the same arguments, returning its results unchanged: the level checks, getName and each
 * overload of v, d, i, w and e. The only state is the final delegate reference, so output,
 * formatting of format/argument pairs and thread behavior all come from the wrapped logger. The
 * class and its methods are not final, so a subclass can override one path while the rest keep
 * forwarding.
 */
package com.evtanix.android.biz_quote.core;

import androidx.annotation.NonNull;

import com.zenvivo.android.middleware.logger.Logger;

/**
 * 行情日志包装类,将调用转发给被包装的日志对象
 *
 */
public class LoggerWrapper implements Logger {

    /**
     * Assigned once in the constructor and read by every method; the wrapper adds no filtering or
     * buffering of its own.
     */
    @NonNull
    private final Logger delegate;

    public LoggerWrapper(@NonNull final Logger delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the exact instance passed to the constructor, so callers can reach the wrapped
     * logger directly.
     */
    @NonNull
    public Logger getDelegate() {
        return delegate;
    }

    /**
     * Level checks also go to the delegate, so a caller that tests one before building costly
     * arguments gets the wrapped logger's own answer.
     */
    @Override
    public boolean isTraceEnabled() {
        return delegate.isTraceEnabled();
    }

    @Override
    public void v(String tag, String format) {
        delegate.v(tag, format);
    }

    @Override
    public void v(String tag, String format, Object arg) {
        delegate.v(tag, format, arg);
    }

    @Override
    public void v(String tag, String format, Object arg1, Object arg2) {
        delegate.v(tag, format, arg1, arg2);
    }

    /**
     * The Object[] is passed straight through as the varargs array, not wrapped again, so the
     * delegate receives the values as separate arguments rather than one nested array.
     */
    @Override
    public void v(String tag, String format, Object... arguments) {
        delegate.v(tag, format, arguments);
    }

    /**
     * A Throwable argument picks this overload at compile time over the single-Object one, and the
     * delegate's matching overload is called, so the exception keeps its own parameter type.
     */
    @Override
    public void v(String tag, String format, Throwable t) {
        delegate.v(tag, format, t);
    }

    @Override
    public boolean isDebugEnabled() {
        return delegate.isDebugEnabled();
    }

    @Override
    public void d(String tag, String format) {
        delegate.d(tag, format);
    }

    @Override
    public void d(String tag, String format, Object arg) {
        delegate.d(tag, format, arg);
    }

    @Override
    public void d(String tag, String format, Object arg1, Object arg2) {
        delegate.d(tag, format, arg1, arg2);
    }

    @Override
    public void d(String tag, String format, Object... arguments) {
        delegate.d(tag, format, arguments);
    }

    @Override
    public void d(String tag, String format, Throwable t) {
        delegate.d(tag, format, t);
    }

    @Override
    public boolean isInfoEnabled() {
        return delegate.isInfoEnabled();
    }

    @Override
    public void i(String tag, String format) {
        delegate.i(tag, format);
    }

    @Override
    public void i(String tag, String format, Object arg) {
        delegate.i(tag, format, arg);
    }

    @Override
    public void i(String tag, String format, Object arg1, Object arg2) {
        delegate.i(tag, format, arg1, arg2);
    }

    @Override
    public void i(String tag, String format, Object... arguments) {
        delegate.i(tag, format, arguments);
    }

    @Override
    public void i(String tag, String format, Throwable t) {
        delegate.i(tag, format, t);
    }

    @Override
    public boolean isWarnEnabled() {
        return delegate.isWarnEnabled();
    }

    @Override
    public void w(String tag, String format) {
        delegate.w(tag, format);
    }

    @Override
    public void w(String tag, String format, Object arg) {
        delegate.w(tag, format, arg);
    }

    @Override
    public void w(String tag, String format, Object arg1, Object arg2) {
        delegate.w(tag, format, arg1, arg2);
    }

    @Override
    public void w(String tag, String format, Object... arguments) {
        delegate.w(tag, format, arguments);
    }

    @Override
    public void w(String tag, String format, Throwable t) {
        delegate.w(tag, format, t);
    }

    @Override
    public boolean isErrorEnabled() {
        return delegate.isErrorEnabled();
    }

    @Override
    public void e(String tag, String format) {
        delegate.e(tag, format);
    }

    @Override
    public void e(String tag, String format, Object arg) {
        delegate.e(tag, format, arg);
    }

    @Override
    public void e(String tag, String format, Object arg1, Object arg2) {
        delegate.e(tag, format, arg1, arg2);
    }

    @Override
    public void e(String tag, String format, Object... arguments) {
        delegate.e(tag, format, arguments);
    }

    @Override
    public void e(String tag, String format, Throwable t) {
        delegate.e(tag, format, t);
    }

    /**
     * Reports the delegate's name.
     */
    @Override
    public String getName() {
        return delegate.getName();
    }
}
