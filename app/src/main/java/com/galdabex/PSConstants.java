/*
 * Integer codes and colors for chart drawing: display modes, package-private work states and seven
 * opaque ARGB colors that other classes read directly as static fields.
 */
package com.galdabex;

import android.graphics.Color;

public class PSConstants {

    /**
     * Mode codes are plain distinct ints (0, 1, 2, 4, 6), compared by value; nothing here combines
     * them.
     */
    public final static int MODE_NONE = 0;

    /**
     * 线性图
     */
    public final static int MODE_LINE = 1;

    /**
     * 蜡烛图
     */
    public final static int MODE_CANDLE = 2;

    /**
     * 成交量
     */
    public final static int MODE_VOLUME = 4;

    public final static int MODE_INDEX = 6;

    /**
     * These are package-private, so only classes in com.galdabex can use them.
     */
    final static int STATE_IDLE = 0;
    final static int STATE_BUSY = 1;
    final static int STATE_DONE = 2;
    final static int STATE_FAILED = 3;

    /**
     * Color.parseColor turns each "#RRGGBB" string into a fully opaque ARGB int once, at class
     * load.
     */
    public static final int COLOR_GRAY = Color.parseColor("#CCCCCC");
    public static final int COLOR_RED = Color.parseColor("#FD4332");
    public static final int COLOR_GREEN = Color.parseColor("#2CAC40");
    public static final int COLOR_ORANGE = Color.parseColor("#FF9000");
    public static final int COLOR_YELLOW = Color.parseColor("#F0F888");
    public static final int COLOR_BLUE = Color.parseColor("#007CE0");
    public static final int COLOR_DARK = Color.parseColor("#323337");
}
