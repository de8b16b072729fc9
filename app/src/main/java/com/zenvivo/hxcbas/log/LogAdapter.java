package com.zenvivo.hxcbas.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One output of the Logger: decides per priority and tag whether to print, then prints.
 */
public interface LogAdapter {

    boolean isLoggable(int priority, @Nullable String tag);

    void log(int priority, @Nullable String tag, @NonNull String message);
}
