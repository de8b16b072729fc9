package com.evtanix.android.theme.util;

import android.text.TextUtils;

import com.evtanix.android.theme.SkinManager;

import java.text.Normalizer;
import java.util.regex.Pattern;

/**
 * String checks and conversions used by the themed pages.
 */
public class ThemeStringUtils {

    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");

    /**
     * The slot of a url that takes the current theme.
     */
    private static final String THEME_SLOT = "%s";

    /**
     * The theme values a url takes, as the pages send them: 0 for night, 1 for day.
     */
    private static final int THEME_NIGHT = 0;
    private static final int THEME_DAY = 1;

    /**
     * True for a decimal number such as "12", "-3.5" or "+.5"; false for null, empty or other text.
     */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && NUMBER.matcher(text.trim()).matches();
    }

    public static boolean isNumber(String text) {
        return isNumeric(text);
    }

    /**
     * Letters become digits (a and k become 0, b and l become 1, ...); other characters stay.
     */
    public static String replaceLetterToNumber(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            char lower = Character.toLowerCase(c);
            builder.append(lower >= 'a' && lower <= 'z' ? (char) ('0' + (lower - 'a') % 10) : c);
        }
        return builder.toString();
    }

    /**
     * Puts the current theme (0 night, 1 day) in the url's "%s" slot; a url without the slot is
     * returned as it is.
     */
    public static String applyTheme(String url) {
        if (TextUtils.isEmpty(url) || !url.contains(THEME_SLOT)) {
            return url;
        }
        int theme = SkinManager.getInstance().isWhiteTheme() ? THEME_DAY : THEME_NIGHT;
        return url.replace(THEME_SLOT, String.valueOf(theme));
    }

    /**
     * Full-width letters, digits, signs and spaces become their plain forms ("ｈｔｔｐ：" becomes
     * "http:"), and the ends are trimmed.
     */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        return Normalizer.normalize(text, Normalizer.Form.NFKC).trim();
    }
}
