/*
 * Colors one stretch of a String by wrapping it in a SpannableStringBuilder with a single
 * foreground or background color span. The stretch is given either as half-open indices or as the
 * first case-insensitive match of a keyword. Each method checks its input first and returns the
 * original String unchanged when it is null or out of range, so callers get back a CharSequence
 * that may or may not carry a span.
 */
package com.evtanix.lib.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

public class SpannableStringUtils {
    /**
     * 改变指定区域的前景色，注意：索引从0开始，而且int区间是前闭后开的哦
     */
    public static CharSequence foregroundRange(String source, int start, int end, int color) {
        // Rejects null text and any range outside [start, end); with "abc", start 1 and end 3
        // pass, while end 4 (past length 3) or end equal to start returns the plain String.
        if (source == null || start < 0 || end <= start || source.length() < end) {
            return source;
        }

        SpannableStringBuilder style = new SpannableStringBuilder(source);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the range out of
        // the color.
        style.setSpan(new ForegroundColorSpan(color),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    /**
     * 改变指定字符串的颜色
     */
    public static CharSequence foregroundKeyword(String source, String keyword, int color) {
        if (null == keyword || null == source) {
            return source;
        }

        // Both strings are uppercased so the search ignores case, and indexOf finds only the first
        // match; for "Hello" and "LL", start is 2 and end is 4, so "ll" is colored.
        int start = source.toUpperCase(Locale.getDefault()).indexOf(keyword.toUpperCase());
        int end = start + keyword.length();

        // No match gives start -1, and an empty keyword gives start 0 with end 0; both fail here
        // and return the original String.
        if (start < 0 || end <= start || source.length() < end) {
            return source;
        }

        SpannableStringBuilder style = new SpannableStringBuilder(source);
        style.setSpan(new ForegroundColorSpan(color),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    /**
     * 改变指定区域的背景色，注意：索引从0开始，而且int区间是前闭后开的哦
     */
    public static CharSequence backgroundRange(String source, int start, int end) {
        if (source == null || start < 0 || end <= start || source.length() < end) {
            return source;
        }

        SpannableStringBuilder style = new SpannableStringBuilder(source);
        // The color is a fixed constant, unlike backgroundColorRange, which takes it from the
        // caller.
        style.setSpan(new BackgroundColorSpan(0xff33B5E5),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    /**
     * 改变指定字符的背景色
     */
    public static CharSequence backgroundColorRange(String source, int start, int end,
                                                    int color) {
        if (source == null || start < 0 || end <= start || source.length() < end) {
            return source;
        }

        SpannableStringBuilder style = new SpannableStringBuilder(source);
        style.setSpan(new BackgroundColorSpan(color),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * 通过关键字改变指定字符串的背景色
     */
    public static CharSequence highlightKeyword(String source, String keyword) {
        if (null == keyword || null == source) {
            return source;
        }

        // Same first-match search as foregroundKeyword, but paints the background with the fixed
        // color.
        int start = source.toUpperCase(Locale.getDefault()).indexOf(keyword.toUpperCase());
        int end = start + keyword.length();

        if (start < 0 || end <= start || source.length() < end) {
            return source;
        }

        SpannableStringBuilder style = new SpannableStringBuilder(source);
        style.setSpan(new BackgroundColorSpan(0xff33B5E5),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    /**
     * 通过关键字改变指定字符的背景色
     */
    public static CharSequence backgroundKeyword(String source, String keyword, int color) {
        if (null == keyword || null == source) {
            return source;
        }

        // Same search again, with the background color supplied by the caller.
        int start = source.toUpperCase(Locale.getDefault()).indexOf(keyword.toUpperCase());
        int end = start + keyword.length();

        if (start < 0 || end <= start || source.length() < end) {
            return source;
        }

        SpannableStringBuilder style = new SpannableStringBuilder(source);
        style.setSpan(new BackgroundColorSpan(color),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }
}
