/*
 * Static helpers for this package. Two methods upload log text through ElkLogUploadManager, one
 * returns a logger, and parsePairs and joinPairs convert between "k=v^k=v" strings and maps. The
 * ExpressUrl subclasses use the pair helpers to read link bodies and write them back, so the two
 * helpers must stay symmetric. When PatchProxy reports a call as supported, its result replaces
 * the method body.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express.legacy;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.collection.ArrayMap;

import com.evtanix.android.component.base.ElkLogUploadManager;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.util.ExceptionWriteUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.middleware.logger.Logger;

import java.util.Arrays;
import java.util.Map;

/**
 * 快讯模块工具类
 */
public abstract class Expresses {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Throwing here also blocks creation through reflection, so the class is used only through its
     * static methods.
     */
    private Expresses() {
        throw new UnsupportedOperationException("Cannot instantiate.");
    }

    @RestrictTo(LIBRARY)
    public static void logException(@NonNull final String tag, @NonNull final Exception ex) {
        if (PatchProxy.proxy(new Object[]{tag, ex}, null, changeQuickRedirect, true, 13663,
                new Class[]{String.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole stack trace follows a fixed header line, so the upload carries it as a single
        // message.
        String stringWriter = ExceptionWriteUtils.getStackTraceString(ex);
        final String formatting = "An exception has occurred:\n";
        final String combined = formatting + stringWriter;
        // Passes null as the middle argument; logMessage does the same with the raw message.
        ElkLogUploadManager.uploadLogWithTraceId(tag, null, combined);
    }

    @RestrictTo(LIBRARY)
    public static void logMessage(@NonNull final String tag, @NonNull final String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 13662,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.uploadLogWithTraceId(tag, null, msg);
    }

    @RestrictTo(LIBRARY)
    @NonNull
    public static Logger getLogger() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13661,
                new Class[0], Logger.class);
        if (proxy.isSupported) {
            return (Logger) proxy.result;
        }
        return HXLog.newsLogger();
    }

    @NonNull
    static Map<String, String> parsePairs(@NonNull final String sequencePairs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sequencePairs}, null, changeQuickRedirect, true, 13665,
                new Class[]{String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // An empty string yields an empty map instead of reaching the pair check below, which
        // would throw.
        if (sequencePairs.isEmpty()) {
            return new ArrayMap<>();
        }
        // String.split drops trailing empty pieces, so "a=1^" parses as one pair. A leading "^"
        // leaves an empty first piece, which throws.
        final String[] pairs = sequencePairs.split("\\^");
        final Map<String, String> result = new ArrayMap<>(pairs.length);
        for (final String pair : pairs) {
            // A limit of 2 keeps any later '=' in the value: "a=1^b=x=y" gives a=1 and b=x=y, "a="
            // gives an empty value, and "a" throws. A repeated key keeps its last value.
            final String[] parts = pair.split("=", 2);
            if (parts.length != 2) {
                throw new IllegalArgumentException("Error pairs:" + Arrays.toString(pairs));
            }
            result.put(parts[0], parts[1]);
        }
        return result;
    }

    @NonNull
    static String joinPairs(@NonNull final Map<String, String> pairs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pairs}, null, changeQuickRedirect, true, 13664,
                new Class[]{Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (pairs.isEmpty()) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> pair : pairs.entrySet()) {
            // Each entry is written as "key=value^" and the final "^" is removed after the loop,
            // so a=1 and b=2 become "a=1^b=2", in the map's iteration order.
            sb.append(pair.getKey()).append("=").append(pair.getValue()).append("^");
        }
        // This is always true here, because the map is non-empty.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
