/*
 * Static helpers for this package: uploading errors and messages through ElkLogUploadManager,
 * handing out the shared FragmentFactory and the "express" HXLog logger, and converting between a
 * caret-separated key=value string and a map. The class is abstract and its only constructor
 * throws, so it holds no state and is used only through its static members.
 */
package com.evtanix.android.biz_quote.core.templatemodule.aht;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.collection.ArrayMap;

import com.evtanix.android.component.base.ElkLogUploadManager;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.zenvivo.android.middleware.logger.Logger;

import java.util.Arrays;
import java.util.Map;

public abstract class AHTrades {

    @NonNull
    static final String EXPRESS = "express";

    private AHTrades() {
        throw new UnsupportedOperationException("Cannot instantiate.");
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void logError(@NonNull String tag, @NonNull Exception ex) {
        // The stack trace is turned into text with Log.getStackTraceString, so the whole trace is
        // uploaded as the message body.
        ElkLogUploadManager.uploadLogWithTraceId(tag, null, Log.getStackTraceString(ex));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void logMessage(@NonNull String tag, @NonNull String message) {
        ElkLogUploadManager.uploadLogWithTraceId(tag, null, message);
    }

    @NonNull
    public static FragmentFactory getFragmentFactory() {
        return FragmentFactory.getInstance();
    }

    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static Logger getLogger() {
        return HXLog.loggerByName(EXPRESS);
    }

    @NonNull
    static Map<String, String> parsePairs(@NonNull String sequencePairs) {
        if (sequencePairs.isEmpty()) {
            return new ArrayMap<>();
        }
        String[] items = sequencePairs.split("\\^");
        Map<String, String> map = new ArrayMap<>(items.length);
        for (String item : items) {
            String[] pair = item.split("=", 2);
            if (pair.length != 2) {
                throw new IllegalArgumentException("Error pairs:" + Arrays.toString(items));
            }
            map.put(pair[0], pair[1]);
        }
        return map;
    }

    @NonNull
    static String joinPairs(@NonNull Map<String, String> pairs) {
        if (pairs.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : pairs.entrySet()) {
            builder.append(entry.getKey())
                   .append("=")
                   .append(entry.getValue())
                   .append("^");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

}
