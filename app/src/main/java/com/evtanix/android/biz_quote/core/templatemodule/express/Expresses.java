/*
 * Static helpers for the express module. They upload errors and messages through
 * ElkLogUploadManager with a trace id, expose the FragmentFactory singleton and a logger named
 * "express", and convert between a map and a "key=value^key=value" string. The class is abstract
 * and its private constructor throws, so it has no instances.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.collection.ArrayMap;

import com.evtanix.android.component.base.ElkLogUploadManager;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.zenvivo.android.middleware.logger.Logger;

import java.util.Arrays;
import java.util.Map;

/**
 * 通用工具类.
 */
public abstract class Expresses {
    @NonNull
    static final String TAG = "express";

    private Expresses() {
        throw new UnsupportedOperationException("Cannot instantiate.");
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void logError(@NonNull final String tag, @NonNull final Exception e) {
        // The stack trace of the exception is uploaded as the log body.
        ElkLogUploadManager.uploadLogWithTraceId(tag, null, Log.getStackTraceString(e));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void logMessage(@NonNull final String tag, @NonNull final String msg) {
        ElkLogUploadManager.uploadLogWithTraceId(tag, null, msg);
    }

    @NonNull
    public static FragmentFactory getFragmentFactory() {
        return FragmentFactory.getInstance();
    }

    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static Logger getLogger() {
        return HXLog.loggerByName(TAG);
    }

    @NonNull
    static Map<String, String> parsePairs(@NonNull final String sequencePairs) {
        // An empty string gives an empty map instead of failing as one malformed pair.
        if (sequencePairs.isEmpty()) {
            return new ArrayMap<>();
        }

        // key1=value1^key2=value2...
        final String[] pairs = sequencePairs.split("\\^");
        final Map<String, String> result = new ArrayMap<>(pairs.length);
        for (String pair : pairs) {
            // key=value
            final String[] keyValue = pair.split("=", 2);
            if (keyValue.length != 2) {
                throw new IllegalArgumentException("Error pairs:" + Arrays.toString(pairs));
            }
            // When a key repeats, the later value replaces the earlier one.
            result.put(keyValue[0], keyValue[1]);
        }
        return result;
    }

    @NonNull
    static String joinPairs(@NonNull Map<String, String> pairs) {
        if (pairs.isEmpty()) {
            return "";
        }

        final StringBuilder ks = new StringBuilder();
        for (Map.Entry<String, String> entry : pairs.entrySet()) {
            // Keys and values are written unescaped, so this round-trips with parsePairs only when
            // keys hold no '=' or '^' and values hold no '^'.
            ks.append(entry.getKey()).append("=").append(entry.getValue()).append("^");
        }
        if (ks.length() > 0) {
            // Removes the trailing separator; for example, {a=1, b=2} builds "a=1^b=2^" and
            // returns "a=1^b=2".
            ks.deleteCharAt(ks.length() - 1);
        }
        return ks.toString();
    }
}
