/*
 * Implements Logger by turning every call into a SubstituteLoggingEvent and appending it to a
 * queue supplied by the caller, rather than printing anything. Each v, d, i, w and e overload
 * funnels into record. The overloads differ only in the Level and in how arguments arrive: none,
 * one or two wrapped into a new array, a varargs array, or a throwable with no arguments. The
 * SubstituteLogger given at construction supplies the name and is attached to every event. Every
 * isXxxEnabled check reports true, so no call is filtered out.
 */
package com.zenvivo.android.middleware.logger.event;

import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.core.SubstituteLogger;

import java.util.Queue;

public class EventRecodingLogger implements Logger {
    private String name;
    private SubstituteLogger substituteLogger;
    /**
     * Shared with the code that built this logger; this class only adds to it and never reads or
     * drains it.
     */
    private Queue<SubstituteLoggingEvent> events;

    /**
     * substituteLogger must be non-null, since its name is read here once and cached; later events
     * carry that cached name.
     */
    public EventRecodingLogger(SubstituteLogger substituteLogger,
                               Queue<SubstituteLoggingEvent> events) {
        this.substituteLogger = substituteLogger;
        this.name = substituteLogger.getName();
        this.events = events;
    }

    /**
     * Time and thread name are captured on the calling thread at the moment of the call, so they
     * describe the original call rather than any later handling of the event.
     */
    private void record(Level level, String tag, String msg, Object[] argArray,
                        Throwable t) {
        SubstituteLoggingEvent event = new SubstituteLoggingEvent();
        event.setTimeStamp(System.currentTimeMillis());
        event.setLevel(level);
        event.setLogger(substituteLogger);
        event.setLoggerName(name);
        event.setTag(tag);
        event.setMessage(msg);
        event.setArgumentArray(argArray);
        event.setThrowable(t);
        event.setThreadName(Thread.currentThread().getName());
        events.add(event);
    }

    @Override
    public void d(String tag, String message) {
        record(Level.DEBUG, tag, message,null,null);
    }

    @Override
    public void e(String tag, String message) {
        record(Level.ERROR, tag, message,null,null);
    }



    @Override
    public String getName() {
        return name;
    }

    @Override
    public void i(String tag, String message) {
        record(Level.INFO, tag, message,null,null);
    }

    /**
     * Always true, so callers that guard with these checks always build their message, and every
     * level reaches the queue.
     */
    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public void v(String tag, String message) {
        record(Level.VERBOSE, tag, message,null,null);
    }


    @Override
    public void w(String tag, String message) {
        record(Level.WARN, tag, message,null,null);
    }

    /**
     * A single argument is wrapped even when null: d(tag, msg, (Object) null) queues an array of
     * length 1 holding null, not a null array.
     */
    @Override
    public void d(String tag, String message, Object arg) {
        record(Level.DEBUG, tag, message,new Object[]{arg},null);
    }

    @Override
    public void e(String tag, String message, Object arg) {
        record(Level.ERROR, tag, message,new Object[]{arg},null);
    }

    @Override
    public void i(String tag, String message, Object arg) {
        record(Level.INFO, tag, message,new Object[]{arg},null);
    }

    @Override
    public void v(String tag, String message, Object arg) {
        record(Level.VERBOSE, tag, message,new Object[]{arg},null);
    }

    @Override
    public void w(String tag, String message, Object arg) {
        record(Level.WARN, tag, message,new Object[]{arg},null);
    }

    /**
     * Two arguments keep their order, with arg1 at index 0 and arg2 at index 1.
     */
    @Override
    public void d(String tag, String message, Object arg1, Object arg2) {
        record(Level.DEBUG, tag, message,new Object[]{arg1,arg2},null);
    }

    @Override
    public void e(String tag, String message, Object arg1, Object arg2) {
        record(Level.ERROR, tag, message,new Object[]{arg1,arg2},null);
    }

    @Override
    public void i(String tag, String message, Object arg1, Object arg2) {
        record(Level.INFO, tag, message,new Object[]{arg1,arg2},null);
    }

    @Override
    public void v(String tag, String message, Object arg1, Object arg2) {
        record(Level.VERBOSE, tag, message,new Object[]{arg1,arg2},null);
    }

    @Override
    public void w(String tag, String message, Object arg1, Object arg2) {
        record(Level.WARN, tag, message,new Object[]{arg1,arg2},null);
    }

    /**
     * The varargs array is stored as passed, without copying, so later changes the caller makes to
     * it show in the queued event.
     */
    @Override
    public void d(String tag, String message, Object... argArray) {
        record(Level.DEBUG, tag, message,argArray,null);
    }

    @Override
    public void e(String tag, String message, Object... argArray) {
        record(Level.ERROR, tag, message,argArray,null);
    }

    @Override
    public void i(String tag, String message, Object... argArray) {
        record(Level.INFO, tag, message,argArray,null);
    }

    @Override
    public void v(String tag, String message, Object... argArray) {
        record(Level.VERBOSE, tag, message,argArray,null);
    }

    @Override
    public void w(String tag, String message, Object... argArray) {
        record(Level.WARN, tag, message,argArray,null);
    }

    /**
     * Throwable overloads record a null argument array, so the message is kept without any
     * arguments.
     */
    @Override
    public void d(String tag, String message, Throwable throwable) {
        record(Level.DEBUG, tag, message,null,throwable);
    }

    @Override
    public void e(String tag, String message, Throwable throwable) {
        record(Level.ERROR, tag, message,null,throwable);
    }

    @Override
    public void i(String tag, String message, Throwable throwable) {
        record(Level.INFO, tag, message,null,throwable);
    }

    @Override
    public void v(String tag, String message, Throwable throwable) {
        record(Level.VERBOSE, tag, message,null,throwable);
    }

    @Override
    public void w(String tag, String message, Throwable throwable) {
        record(Level.WARN, tag, message,null,throwable);
    }

}
