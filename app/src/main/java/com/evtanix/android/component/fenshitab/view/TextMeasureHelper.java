/*
 * Static helpers that return the height of text above the baseline for a given Paint.
 */
package com.evtanix.android.component.fenshitab.view;

import android.graphics.Paint;
import android.graphics.Rect;

public class TextMeasureHelper {
    public static float getDigitHeight(Paint paint) {
        Rect digitRect = new Rect();
        String digit = "888";
        paint.getTextBounds(digit, 0, digit.length(), digitRect);
        return Math.abs(digitRect.top);
    }

    public static float getAscentHeight(Paint paint) {
        // The cast drops the fraction first, so an ascent of -12.7 gives 12.
        return Math.abs((int) paint.ascent());
    }
}
