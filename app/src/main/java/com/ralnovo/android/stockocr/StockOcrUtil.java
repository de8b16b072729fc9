/*
 * Pulls a stock code out of free text by trying four regular expressions in a fixed order and
 * returning the first hit, rewriting some numeric forms on the way. buildMatchResult separately
 * joins a matcher's whole match and its first group.
 */
package com.ralnovo.android.stockocr;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StockOcrUtil {
    private static final int minCodeLength = 5;
    private static final int maxCodeLength = 8;
    private static final Pattern numericCodePattern = Pattern.compile("[0-9]{5,8}");
    private static final Pattern alphaCodePattern = Pattern.compile("[A-Z]{2}(\\d){4}");
    private static final Pattern hkCodePattern = Pattern.compile("(\\d){4}(\\s|.)(HK)");
    private static final Pattern letterCodePattern = Pattern.compile("[A-Z]{2,4}");
    private static final String hkPrefix = "82";

    /**
     * The matcher must already have matched and its pattern needs a capturing group, or group
     * throws. Group 0 "AB" with group 1 "C" gives "AB.C", and a null group 1 gives "AB".
     */
    public static String buildMatchResult(Matcher matcher) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{matcher}, null, changeQuickRedirect, true, 111916, new Class[]{Matcher.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String group0 = matcher.group(0);
            String group1 = matcher.group(1);
            return group0 != null && group1 != null ? group0 + "." + group1 : group0;
        }
    }

    // Tries numeric codes first, then letter+digit codes, then "dddd.HK" forms, then plain letter codes
    public static String extractStockCode(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 111915, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Numeric codes are tried first, so "AB123456" yields "123456"; the quantifier is
            // greedy, so ten digits in a row yield the first eight.
            Matcher matcher = numericCodePattern.matcher(text);
            String code;
            if (matcher.find()) {
                code = matcher.group();
                // Eight digits starting with "82" lose that prefix, so "82001234" gives "001234".
                // Five digits starting with '0' (char 48) become "HK" plus the last four, so
                // "00700" gives "HK0700".
                if (code.length() == 8 && TextUtils.equals(code.substring(0, 2), "82")) {
                    code = code.substring(2, code.length());
                } else if (code.length() == 5 && code.charAt(0) == 48) {
                    code = "HK" + matcher.group().substring(1, code.length());
                }

                return code;
            } else {
                // Tried before letterCodePattern, which would otherwise claim only the two letters
                // of a code such as "AB1234".
                matcher = alphaCodePattern.matcher(text);
                if (matcher.find()) {
                    return matcher.group();
                } else {
                    // The separator matches any single character, so "0700.HK" and "0700 HK" both
                    // give "HK0700".
                    matcher = hkCodePattern.matcher(text);
                    if (matcher.find()) {
                        return "HK" + matcher.group().substring(0, 4);
                    } else {
                        matcher = letterCodePattern.matcher(text);
                        // Returns null when none of the four patterns matches; a null text already
                        // throws at the first matcher call.
                        return matcher.find() ? matcher.group() : null;
                    }
                }
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
