package com.evtanix.android.component.emoji;

import android.content.Context;

/**
 * 表情模块使用的屏幕尺寸，由 init 从初始 Context 的显示参数读取
 */
public class ScreenUtil {
    /**
     * Screen height in pixels; 0 until init runs.
     */
    public static int screenHeight;

    public static void init(Context context) {
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }
}
