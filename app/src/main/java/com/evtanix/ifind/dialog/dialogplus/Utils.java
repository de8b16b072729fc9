/*
 * Static screen-measure helper that cannot be instantiated.
 */
package com.evtanix.ifind.dialog.dialogplus;

import android.app.Activity;
import android.graphics.Rect;

/**
 * 对话框用到的屏幕尺寸。
 */
final class Utils {

    private Utils() {
    }

    /**
     * 状态栏高度（窗口可见区域的顶部）。
     */
    static int getStatusBarHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // A top of 0 falls back to the system status_bar_height dimension, or to 0 if that
        // dimension is missing.
        if (rect.top > 0) {
            return rect.top;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
