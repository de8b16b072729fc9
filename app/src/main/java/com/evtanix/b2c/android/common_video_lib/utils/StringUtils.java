/*
 * Offers string helpers: copying text to the clipboard, escaping characters outside printable
 * ASCII, and locale-aware formatting. getFormattedResString formats a resource string through
 * format, which calls formatWithLocale with the default locale. formatWithLocale turns null
 * arguments into empty strings and returns "" instead of throwing on a bad pattern. Each method
 * except nullToEmpty first defers to PatchProxy.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

public class StringUtils {

    /**
     * The bounds are exclusive, so only codes 32 (space) to 126 (tilde) count as printable.
     */
    public static final int MAX_PRINTABLE_CHAR = 127;
    public static final int MIN_PRINTABLE_CHAR = 31;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void copyToClipboard(Context context, String text) {
        if (PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 47372,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // A null text or context makes the call do nothing.
        if (text != null && context != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
                    Context.CLIPBOARD_SERVICE);
            // "Hexin" is only the clip label; text is what gets copied.
            ClipData clip = ClipData.newPlainText("Hexin", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * 将不可打印字符转义为 \\uXXXX 形式
     */
    public static String escapeNonPrintable(@Nullable String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 47373,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and "" are returned unchanged, so a null input gives null back.
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c > MIN_PRINTABLE_CHAR && c < MAX_PRINTABLE_CHAR) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }

        return sb.toString();
    }

    @NonNull
    public static String getFormattedResString(@StringRes int id, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), args}, null, changeQuickRedirect,
                true, 47371, new Class[]{int.class, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The string ResUtils.getString returns for id is formatted in the default locale.
        return format(ResUtils.getString(id), args);
    }

    public static String format(String format, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{format, args}, null, changeQuickRedirect, true, 47369,
                new Class[]{String.class, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return formatWithLocale(Locale.getDefault(), format, args);
    }

    @NonNull
    public static String formatWithLocale(Locale locale, String format, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{locale, format, args}, null, changeQuickRedirect,
                true, 47370, new Class[]{Locale.class, String.class, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        // Nulls are replaced inside the caller's array. For example, format("%s-%s", "a", null)
        // gives "a-", but a null where %d expects a number becomes "" and the format fails.
        int count = args.length;
        for (int i = 0; i < count; i++) {
            if (args[i] == null) {
                args[i] = "";
            }
        }
        try {
            // A pattern and argument mismatch, such as %d given "", throws. The exception is
            // logged and the method falls through to return "".
            return String.format(locale == null ? Locale.getDefault() : locale, format, args);
        } catch (Exception e) {
            Log.e("StringUtils", "format error,msg:" + e.getMessage());
            e.printStackTrace();
        }
        return "";
    }

    public static @NonNull String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
