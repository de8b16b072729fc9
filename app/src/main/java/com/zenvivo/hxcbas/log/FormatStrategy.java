package com.zenvivo.hxcbas.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * How a log line is laid out and where it is written.
 */
public interface FormatStrategy {

    void log(int priority, @Nullable String tag, @NonNull String message);
}
