package com.zenvivo.hxcbas.log;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends one CSV line per call (time in millis, date, level, tag, message) to
 * logger/logs.csv on external storage, on a background thread so callers never wait for disk.
 */
public class CsvFormatStrategy implements FormatStrategy {
    private static final String SEPARATOR = ",";

    @NonNull
    private final String tag;
    @NonNull
    private final File file;
    @NonNull
    private final Handler handler;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.US);

    private CsvFormatStrategy(@NonNull Builder builder) {
        tag = builder.tag;
        file = new File(new File(Environment.getExternalStorageDirectory(), "logger"), "logs.csv");
        HandlerThread thread = new HandlerThread("HxCbasCsvLogger");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, @Nullable String onceOnlyTag, @NonNull String message) {
        Date date = new Date();
        // Commas and line breaks would split the record, so they are replaced in the message.
        String rest = levelName(priority) + SEPARATOR + PrettyFormatStrategy.formatTag(tag, onceOnlyTag) + SEPARATOR
                + message.replace(SEPARATOR, " ").replace('\n', ' ') + "\n";
        // dateFormat is not thread-safe, so it is used only on the single logger thread.
        handler.post(() -> append(date.getTime() + SEPARATOR + dateFormat.format(date) + SEPARATOR + rest));
    }

    private void append(@NonNull String line) {
        File folder = file.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.append(line);
        } catch (IOException ignored) {
            // A log that cannot be written is dropped; logging must not break the caller.
        }
    }

    private static String levelName(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "VERBOSE";
            case Log.DEBUG:
                return "DEBUG";
            case Log.INFO:
                return "INFO";
            case Log.WARN:
                return "WARN";
            case Log.ERROR:
                return "ERROR";
            case Log.ASSERT:
                return "ASSERT";
            default:
                return "UNKNOWN";
        }
    }

    public static class Builder {
        @NonNull
        private String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        @NonNull
        public Builder tag(@Nullable String tag) {
            this.tag = tag == null ? "" : tag;
            return this;
        }

        @NonNull
        public CsvFormatStrategy build() {
            return new CsvFormatStrategy(this);
        }
    }
}
