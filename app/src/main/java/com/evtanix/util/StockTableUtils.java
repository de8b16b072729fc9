/*
 * Formats quote-table cell strings and picks their text colours: numbers become fixed-decimal or
 * percent text, empty cells become "--", and a value's sign chooses between red, green and gray.
 * Most helpers first strip percent signs with removePercent and test what is left with
 * HexinUtils.isNumber, and several return non-numeric input unchanged. The theme colours are read
 * once when the class loads, and the three DecimalFormat instances are static fields shared by
 * every formatting call.
 */
package com.evtanix.util;

import android.text.TextUtils;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;

public class StockTableUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once in the static initializer, so a theme switch after class loading does not change
     * these values.
     */
    public static int redColor = ThemeSkinManager.getInstance().getColor(com.evtanix.android.moneyshot.R.color.style_curve_red);
    public static int greenColor = ThemeSkinManager.getInstance().getColor(com.evtanix.android.moneyshot.R.color.style_curve_green);
    public static int grayDarkColor = ThemeSkinManager.getInstance().getColor(com.evtanix.android.moneyshot.R.color.style_curve_gray_dark);
    public static int grayColor = ThemeSkinManager.getInstance().getColor(com.evtanix.android.moneyshot.R.color.style_curve_gray);
    public static int grayLightColor = ThemeSkinManager.getInstance().getColor(com.evtanix.android.moneyshot.R.color.style_curve_gray_light);
    public static int grayCodeColor = ThemeSkinManager.getInstance().getColor(com.evtanix.android.moneyshot.R.color.style_curve_gray_code);
    /**
     * The 0.00% pattern multiplies by 100 and keeps two decimals, so 0.0123f gives 1.23%.
     */
    private static DecimalFormat percentFormat = new DecimalFormat("0.00%");
    /**
     * The 0% pattern keeps no decimals, so 0.126f gives 13%.
     */
    private static DecimalFormat wholePercentFormat = new DecimalFormat("0%");
    private static DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public static String addPlusSign(String text) {
        // When the patch proxy reports the call as supported, a loaded patch has already run and
        // its result is returned instead; the same guard opens every method here except
        // nullToEmpty.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 111100, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: 1.5% strips to 1.5, which is numeric and positive, so the result is +1.5%; -2,
        // 0 and text already starting with + come back unchanged.
        String value = removePercent(text);
        return (HexinUtils.isNumber(value) && Float.valueOf(value).floatValue() > 0.0f && !text.startsWith("+")) ? "+".concat(String.valueOf(text)) : text;
    }

    public static String removePercent(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 111098, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // replaceAll takes a regex, but % is literal in one, so every percent sign goes and 12%%
        // becomes 12; null and empty text come back as given.
        return (TextUtils.isEmpty(text) || !text.contains("%")) ? text : text.replaceAll("%", "");
    }

    public static String formatPercent(float value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Float.valueOf(value)}, null, changeQuickRedirect, true, 111103, new Class[]{Float.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return percentFormat.format(value);
    }

    public static String formatWholePercent(float value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Float.valueOf(value)}, null, changeQuickRedirect, true, 111108, new Class[]{Float.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return wholePercentFormat.format(value);
    }

    public static String toWholePercent(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 111105, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The text is a percent number without the sign, so it is divided by 100 before
        // formatting: 12.6 gives 13%. 0.0f is passed as the fallback for text that does not
        // convert.
        return wholePercentFormat.format(NumberUtils.toFloatOrDefault(text, 0.0f) / 100.0f);
    }

    public static String formatNumber(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 111104, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: 3.14159 gives 3.14, while non-numeric text is returned as is.
        return HexinUtils.isNumber(text) ? formatDecimal(Float.valueOf(text).floatValue()) : text;
    }

    public static String formatDecimal(float value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Float.valueOf(value)}, null, changeQuickRedirect, true, 111109, new Class[]{Float.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return decimalFormat.format(value);
    }

    public static String defaultIfEmpty(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 111102, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null and empty both give --, the same placeholder that appendPercent uses.
        return TextUtils.isEmpty(text) ? "--" : text;
    }

    public static int getTextColor(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 111110, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Empty text and the "--" placeholder are gray. Other text is coloured by its number,
        // with a percent sign ignored; non-numeric text is gray.
        return getChangeColor(text);
    }

    public static String appendPercent(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 111101, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: 5 gives 5%, while null or empty gives -- with no percent sign added.
        return TextUtils.isEmpty(text) ? "--" : text + "%";
    }

    public static String nullToEmpty(String text) {
        // The only method here without a patch guard; null becomes the empty string, and any other
        // text is returned unchanged.
        return text == null ? "" : text;
    }

    public static int getChangeColor(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 111099, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Example: -0.5% strips to -0.5, which is negative and so green, while 0.00 is neither
        // above nor below zero and gets grayDarkColor, the same as non-numeric text.
        String value = removePercent(text);
        if (!HexinUtils.isNumber(value)) {
            return grayDarkColor;
        }
        float floatValue = Float.valueOf(value).floatValue();
        // Positive values are red and negative values are green.
        if (floatValue > 0.0f) {
            return redColor;
        }
        if (floatValue < 0.0f) {
            return greenColor;
        }
        return grayDarkColor;
    }

    public static String toPercent(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 111106, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String value = removePercent(text);
        // Both branches divide by 100 before formatting, and the percent branch parses the
        // stripped value; 12.5 and 12.5% both give 12.50%.
        return !HexinUtils.isNumber(value) ? text : text.contains("%") ? formatPercent(NumberUtils.toFloat(value) / 100.0f) : formatPercent(NumberUtils.toFloat(text) / 100.0f);
    }

    public static String toSignedPercent(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 111107, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String value = removePercent(text);
        if (!HexinUtils.isNumber(value)) {
            return text;
        }
        // The plus sign goes on anything not starting with -, zero included, so 0 gives +0.00%,
        // while -3 gets no extra sign because formatPercent already writes -3.00%.
        String sign = text.charAt(0) != '-' ? "+" : "";
        return text.contains("%") ? sign + formatPercent(NumberUtils.toFloat(value) / 100.0f) : sign + formatPercent(NumberUtils.toFloat(text) / 100.0f);
    }
}
