/*
 * Restricts input to an unsigned decimal amount with at most decimalDigits digits after the point.
 * The DigitsKeyListener base first drops disallowed characters, and filter then applies the
 * leading-zero and decimal-count rules.
 */
package com.evtanix.lib.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * 自定义输入框过滤器
 */
public class MoneyValueFilter extends DigitsKeyListener {

    private static final String TAG = "MoneyValueFilter";
    private int decimalDigits = 2;

    public MoneyValueFilter() {
        // Not signed and decimal allowed: only digits and one point pass the base filter.
        super(false, true);
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public MoneyValueFilter setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;

        return this;
    }

    /**
     * 过滤器
     * @param source 新输入的字符串
     * @param start 新输入的字符串起始下标
     * @param end 新输入的字符串终点下标（不含）
     * @param dest 输入之前文本框内容
     * @param dstart 原内容被替换区间的起始下标
     * @param dend 原内容被替换区间的终点下标（不含）
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence cs = super.filter(source, start, end, dest, dstart, dend);
        if (cs != null) {
            source = cs;
            start = 0;
            end = cs.length();
        }

        int destLength = dest.length();
        int sourceLength = end - start;

        if (sourceLength == 0) {//删除字符
            return source;
        } else if (source.toString().equals(".") && dstart == 0) {//首位为点号则补0
            // Typing "." at the start becomes "0.", and the next branch rejects any non-point
            // after a lone "0", so "05" cannot appear.
            return "0.";
        } else if (!source.toString().equals(".") && dest.toString().equals("0")) {//首位为0时输入非点号值则过滤
            return "";
        }

        //如果在点号之后输入，则判断小数位数
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                // Counts digits after the existing point once the edit is applied: for "12.34",
                // with "5" typed at the end, 5 - 3 + 1 - 0 = 3 > 2, so it is rejected.
                if (destLength - (i + 1) + sourceLength - (dend - dstart) <= decimalDigits) {
                    return new SpannableStringBuilder(source, start, end);
                } else {
                    return "";
                }
            }
        }

        //如果当前输入点号，则判断点号之后的位数
        for (int i = start; i < end; i++) {
            if (source.charAt(i) == '.') {
                // Counts the text after the replaced range plus the inserted characters after the
                // new point: "." typed at index 1 of "1234" gives 4 - 1 + 0 = 3 > 2, so it is
                // rejected.
                if (destLength - dend + (end - (i + 1)) > decimalDigits) {
                    return "";
                }
                break;
            }
        }

        return new SpannableStringBuilder(source, start, end);
    }
}
