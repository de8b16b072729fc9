/*
 * Provides static helpers for signal drawing: valueToY maps a price onto a pixel row, with larger
 * values higher up, and allNonNegative lets callers reject the -1 that valueToY returns for
 * out-of-range values.
 */
package com.evtanix.android.biz_quote.charts.curve.aisignal;

import com.meituan.robust.ChangeQuickRedirect;

public final class CurveDrawUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    private CurveDrawUtil() {
    }

    public static int valueToY(
            double posValue,
            double posMaxValue,
            double posMinValue,
            int deviceScreenTop,
            int deviceScreenBottom) {
        if (posValue < posMinValue || posValue > posMaxValue) {
            return -1;
        }
        if (posMaxValue == posMinValue) {
            return deviceScreenTop + (int) ((deviceScreenBottom - deviceScreenTop) / 2);
        } else {
            // Example: value 50, min 0, max 100, top 0 and bottom 200 give 200 - 200 * 0.5 = 100.
            // A value equal to max gives 0, which is pulled to top + 1, so results stay strictly
            // inside the borders.
            int nReturnY = (int) (deviceScreenBottom - (double) (deviceScreenBottom - deviceScreenTop)
                    * ((posValue - posMinValue) / (posMaxValue - posMinValue)));
            if (nReturnY <= deviceScreenTop) {
                nReturnY = (int) (deviceScreenTop + 1);
            } else if (nReturnY >= deviceScreenBottom) {
                nReturnY = (int) (deviceScreenBottom - 1);
            }
            return nReturnY;
        }
    }

    public static boolean allNonNegative(float... numbers) {
        if (numbers == null || numbers.length == 0) {
            return false;
        }
        for (float number : numbers) {
            if (number < 0) {
                return false;
            }
        }
        return true;
    }
}
