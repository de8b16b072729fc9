package com.evtanix.ifind.tool.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Common helpers shared by the pages: number checks and text decoding.
 */
public class HexinUtils {

    /**
     * An optional sign, digits, and an optional fraction: "12", "-0.5", "+3.25".
     */
    private static final Pattern NUMERIC = Pattern.compile("[-+]?\\d+(\\.\\d+)?");

    /**
     * Whether the text is a plain decimal number. Null, empty and any other text are not.
     */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && NUMERIC.matcher(text).matches();
    }

    /**
     * Decodes Base64 text to a UTF-8 string; empty or undecodable text gives "".
     */
    public static String decodeBase64(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * Converts density-independent pixels to pixels on the context's display.
     */
    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
