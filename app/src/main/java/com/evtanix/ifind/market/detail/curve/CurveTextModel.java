/*
 * Holds an array of text strings and a colour key string for curve text; the setter keeps the
 * caller's array rather than a copy.
 */
package com.evtanix.ifind.market.detail.curve;

import com.meituan.robust.ChangeQuickRedirect;

public class CurveTextModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String[] textArray;
    private String colorKey;

    public String getColorKey() {
        return colorKey;
    }

    public String[] getTextArray() {
        return textArray;
    }

    public void setColorKey(String colorKey) {
        this.colorKey = colorKey;
    }

    public void setTextArray(String[] textArray) {
        this.textArray = textArray;
    }
}
