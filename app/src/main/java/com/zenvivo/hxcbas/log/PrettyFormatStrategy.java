/*
 * Formats logcat lines for a LogAdapter. The builder fixes one base tag at construction. Each log
 * call joins that base tag with the call's tag through formatTag, which CsvFormatStrategy also
 * uses for its tag column.
 */
package com.zenvivo.hxcbas.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Writes to logcat under the builder's tag, followed by the call's own tag when it has one
 * ("HX_CBAS-TokenController").
 */
public class PrettyFormatStrategy implements FormatStrategy {

    @NonNull
    private final String tag;

    private PrettyFormatStrategy(@NonNull Builder builder) {
        tag = builder.tag;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, @Nullable String onceOnlyTag, @NonNull String message) {
        Log.println(priority, formatTag(tag, onceOnlyTag), message);
    }

    /**
     * With base PRETTY_LOGGER, the call tag Net gives PRETTY_LOGGER-Net; a null, empty or
     * identical call tag returns PRETTY_LOGGER alone, so the base is never repeated.
     */
    static String formatTag(@NonNull String tag, @Nullable String onceOnlyTag) {
        if (onceOnlyTag != null && !onceOnlyTag.isEmpty() && !onceOnlyTag.equals(tag)) {
            return tag + "-" + onceOnlyTag;
        }
        return tag;
    }

    public static class Builder {
        @NonNull
        private String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        @NonNull
        public Builder tag(@Nullable String tag) {
            // Null is stored as an empty string so the field stays non-null; formatTag then turns
            // a call tag X into "-X".
            this.tag = tag == null ? "" : tag;
            return this;
        }

        @NonNull
        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
