package com.zenvivo.hxcbas.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Logging front end that fans each call out to the LogAdapter instances added through addAdapter;
 * clear removes them all.
 */
public interface Printer {

    /**
     * Add an adapter to print.
     */
    void addAdapter(@NonNull LogAdapter adapter);

    /**
     * Common entry the level-specific methods can route through; tag, message and throwable may
     * each be null, so implementations must tolerate any of them missing.
     */
    void println(int logLevel, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable);

    /**
     * @param json the given json string.
     */
    void json(@Nullable String json);

    /**
     * @param xml the given xml string.
     */
    void xml(@Nullable String xml);

    /**
     * @param message one we want to log
     * @param args    values for the message format
     */
    void verbose(@NonNull String message, @Nullable Object... args);

    /**
     * @param message one we want to log
     * @param args    values for the message format
     */
    void debug(@NonNull String message, @Nullable Object... args);

    /**
     * @param message one we want to log
     * @param args    values for the message format
     */
    void info(@NonNull String message, @Nullable Object... args);

    /**
     * @param message one we want to log
     * @param args    values for the message format
     */
    void warn(@NonNull String message, @Nullable Object... args);

    /**
     * @param message one we want to log
     * @param args    values for the message format
     */
    void error(@NonNull String message, @Nullable Object... args);

    /**
     * @param message one we want to log
     * @param args    values for the message format
     */
    void wtf(@NonNull String message, @Nullable Object... args);

    /**
     * @param throwable one throwable we want to log
     * @param message   one we want to log
     * @param args      values for the message format
     */
    void throwable(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

    /**
     * Logs an arbitrary object, which may be null; unlike the message methods it takes no format
     * arguments.
     */
    void object(@Nullable Object object);

    /**
     * @param tag The tag to set.
     * @return an instance of this Printer.
     */
    Printer tag(@Nullable String tag);

    /**
     * 清除所有已添加的LogAdapter
     */
    void clear();
}
