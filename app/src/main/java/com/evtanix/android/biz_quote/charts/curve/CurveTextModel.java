/*
 * Holds a color key and an array of text strings; the getter returns the same array the setter
 * received, without copying it.
 */
package com.evtanix.android.biz_quote.charts.curve;

public class CurveTextModel {
    private String colorKey;
    private String[] textArray;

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
