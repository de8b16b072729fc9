/*
 * Connects Logger to logcat: Logger asks isLoggable, then calls log, which hands priority, tag and
 * message unchanged to the FormatStrategy for layout and output.
 */
package com.zenvivo.hxcbas.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Prints every line to logcat through its format strategy; override isLoggable to filter.
 */
public class AndroidLogAdapter implements LogAdapter {

    @NonNull
    private final FormatStrategy formatStrategy;

    /**
     * Defaults to a PrettyFormatStrategy that keeps the builder's default tag.
     */
    public AndroidLogAdapter() {
        this(PrettyFormatStrategy.newBuilder().build());
    }

    public AndroidLogAdapter(@NonNull FormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        // Accepts every priority and tag.
        return true;
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        formatStrategy.log(priority, tag, message);
    }
}
