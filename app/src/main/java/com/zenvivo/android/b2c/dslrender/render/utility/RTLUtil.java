/*
 * Helpers for right-to-left layout. They report whether a context's configuration is RTL, and they
 * mirror a Rect or RectF horizontally by swapping its left and right edges in place.
 */
package com.zenvivo.android.b2c.dslrender.render.utility;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class RTLUtil {
    //是否是RTL
    public static boolean isRtl(Context context) {
        // A null context is treated as left-to-right.
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
    }

    //矩形左右翻转
    public static void flipRect(Rect rect) {
        // After the swap a normal rect has left greater than right. For example, left 10 and right
        // 50 become left 50 and right 10.
        int oldLeft = rect.left;
        rect.left = rect.right;
        rect.right = oldLeft;
    }

    public static void flipRectF(RectF rect) {
        float oldLeft = rect.left;
        rect.left = rect.right;
        rect.right = oldLeft;
    }
}
