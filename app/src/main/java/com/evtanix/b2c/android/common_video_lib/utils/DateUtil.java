/*
 * Formats epoch milliseconds with a SimpleDateFormat pattern the caller gives, and can return ""
 * for times already past. In the constant patterns, Chinese characters, spaces and colons are not
 * pattern letters and are copied as literal text.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static final String MONTH_DAY_FORMAT = "MM月dd日";
    public static final String MONTH_DAY_HOUR_MINUTE_FORMAT = "MM月dd日 HH:mm";
    public static final String OPEN_TIME_FORMAT = "开播时间 : MM月dd日 HH:mm:ss";
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public static String formatDate(@Nullable String pattern, long timeMillis) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{pattern, Long.valueOf(timeMillis)}, null, changeQuickRedirect, true, 47209, new Class[]{String.class, Long.TYPE}, String.class);
        // Past times are formatted here too; only an empty pattern gives "".
        return stub.isSupported ? (String) stub.result : formatDateWithCheck(pattern, timeMillis, false);
    }

    @NonNull
    public static String formatDateWithCheck(@Nullable String pattern, long timeMillis, boolean futureOnly) {
        PatchProxyResult stub = PatchProxy.proxy(new Object[]{pattern, Long.valueOf(timeMillis), Byte.valueOf(futureOnly ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 47208, new Class[]{String.class, Long.TYPE, Boolean.TYPE}, String.class);
        if (stub.isSupported) {
            return (String) stub.result;
        }
        // An empty pattern yields "". With futureOnly true, a time already in the past also yields "", so
        // only future times are formatted.
        if (TextUtils.isEmpty(pattern) || (futureOnly && timeMillis - System.currentTimeMillis() < 0)) {
            return "";
        }
        // A difference of exactly 0 still counts as future. A new formatter on each call uses the
        // default locale and time zone and avoids sharing SimpleDateFormat, which is not
        // thread-safe; an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(timeMillis));
    }
}
