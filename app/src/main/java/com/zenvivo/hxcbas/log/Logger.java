package com.zenvivo.hxcbas.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's log front: each line goes to every adapter added with addLogAdapter (logcat, a CSV
 * file, or none, by debug mode) that accepts its level and tag. A two-argument call takes a tag
 * first, then the message.
 */
public final class Logger {

    private static final List<LogAdapter> logAdapters = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    public static void addLogAdapter(@NonNull LogAdapter adapter) {
        logAdapters.add(adapter);
    }

    public static void clearLogAdapters() {
        logAdapters.clear();
    }

    public static void e(@Nullable String message) {
        println(Log.ERROR, null, message);
    }

    public static void e(@Nullable String tag, @Nullable String message) {
        println(Log.ERROR, tag, message);
    }

    public static void e(@Nullable String message, @Nullable Throwable throwable) {
        println(Log.ERROR, null, throwable == null ? message : message + " : " + Log.getStackTraceString(throwable));
    }

    public static void i(@Nullable String message) {
        println(Log.INFO, null, message);
    }

    public static void info(@Nullable String message) {
        println(Log.INFO, null, message);
    }

    /**
     * General progress lines, at debug level.
     */
    public static void g(@Nullable String message) {
        println(Log.DEBUG, null, message);
    }

    public static void g(@Nullable String tag, @Nullable String message) {
        println(Log.DEBUG, tag, message);
    }

    private static void println(int priority, @Nullable String tag, @Nullable String message) {
        if (message == null || message.isEmpty()) {
            message = "Empty/NULL log message";
        }
        for (LogAdapter adapter : logAdapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }
}
