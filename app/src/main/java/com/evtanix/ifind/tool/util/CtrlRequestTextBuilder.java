/*
 * Builds a newline-separated control request text in which each control is an indexed
 * ctrlid_N=code line with a matching ctrlvalue_N=value line, and a final ctrlcount=total line is
 * added when the text is rendered. It can continue an existing request: the constructor takes the
 * old count out of the text so new entries keep numbering from it. addEntry and appendLine write
 * into one shared buffer, and toString adds the count without changing that buffer.
 */
package com.evtanix.ifind.tool.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 控件请求参数拼装工具
 */
public class CtrlRequestTextBuilder {

    private static final String KEY_PREFIX = "ctrlid_";
    private static final String VALUE_PREFIX = "ctrlvalue_";
    private static final String COUNT_PREFIX = "ctrlcount=";

    private static final String NEWLINE = "\n";
    private static final String EQUALS = "=";

    /**
     * Index for the next entry, and the total written as ctrlcount when rendering.
     */
    private int count = 0;
    private StringBuilder buffer = new StringBuilder();

    public CtrlRequestTextBuilder() {
    }

    /**
     * 使用原请求参数构造
     *
     * @param originRequestText 原请求参数
     */
    public CtrlRequestTextBuilder(String originRequestText) {
        if (!TextUtils.isEmpty(originRequestText)) {

            // Only the first ctrlcount= match sets count, but replaceAll removes every match. The
            // digit group may match nothing, and then parseInt throws NumberFormatException.
            // Example: "ctrlid_0=a\nctrlvalue_0=b\nctrlcount=1" gives count 1 and a body that
            // already ends in a newline, so the next entry gets index 1.
            Matcher matcher = Pattern.compile(COUNT_PREFIX + "(\\d*)").matcher(originRequestText);
            if (matcher.find()) {
                count = Integer.parseInt(matcher.group(1));
                originRequestText = matcher.replaceAll("");
            }
            buffer.append(originRequestText);
            // Keeps later entries on their own line, since text made by toString ends with the
            // count line and has no trailing newline.
            if (!originRequestText.endsWith(NEWLINE)) {
                buffer.append(NEWLINE);
            }
        }
    }

    /**
     * 添加控件请求参数
     *
     * @param ctlCode  控件ID
     * @param ctlValue 控件值
     */
    public CtrlRequestTextBuilder addEntry(Object ctlCode, String ctlValue) {
        // A null code adds nothing and leaves the index unchanged, while a null value is written
        // as the text null.
        if (ctlCode != null) {
            buffer.append(KEY_PREFIX)
                    .append(count).append(EQUALS)
                    .append(ctlCode)
                    .append(NEWLINE)
                    .append(VALUE_PREFIX)
                    .append(count).append(EQUALS)
                    .append(ctlValue)
                    .append(NEWLINE);
            count++;
        }
        return this;
    }

    public CtrlRequestTextBuilder appendLine(String line) {
        if (!TextUtils.isEmpty(line)) {
            buffer.append(line).append(NEWLINE);
        }
        return this;
    }

    @Override
    public String toString() {
        if (buffer.length() == 0) {
            return "";
        }

        if (count > 0) {
            // Appends the count to a copy, so toString can be called again or more entries added
            // without the count line piling up in the buffer.
            return new StringBuilder(buffer).append(COUNT_PREFIX).append(count).toString();
        }

        return buffer.toString();
    }
}
