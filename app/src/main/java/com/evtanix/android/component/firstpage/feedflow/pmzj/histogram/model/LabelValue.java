/*
 * One legend entry: a colour, its text and the text colour. getLabelsTotalHeight measures getText
 * through getTextWidth, which calls length() on it, so the text must be non-null for any entry
 * passed there.
 */
package com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.model;

import com.meituan.robust.ChangeQuickRedirect;

public class LabelValue {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int color;
    private String text;
    private int textColor;

    public LabelValue(int color, String text, int textColor) {
        this.color = color;
        this.text = text;
        this.textColor = textColor;
    }

    public int getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
