/*
 * Sets left and right text, and a string array together with an int color array.
 */
package com.evtanix.android.biz_quote.dependproxy;

public interface ICurveCJMXTextView {

    void setLeftText(String leftColor);

    void setRightText(String rightColor);

    void setValues(String[] strings, int[] colors);
}
