/*
 * Names eight chart-layout keys, one for each mix of a gg or gz prefix, horizontal or vertical
 * orientation, and fs or kline kind. It also holds a few public index and display flags that
 * callers set directly. getCurveKey maps three booleans onto one of the eight keys.
 */
package com.evtanix.ifind.market.detail.curve;

import com.meituan.robust.ChangeQuickRedirect;

public class CurveGraphSize {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String GG_HORIZONTAL_FS = "gg_horizontal_fs";
    public static final String GG_VERTICAL_FS = "gg_vertical_fs";
    public static final String GG_HORIZONTAL_KLINE = "gg_horizontal_kline";
    public static final String GG_VERTICAL_KLINE = "gg_vertical_kline";
    public static final String GZ_HORIZONTAL_FS = "gz_horizontal_fs";
    public static final String GZ_HORIZONTAL_KLINE = "gz_horizontal_kline";
    public static final String GZ_VERTICAL_FS = "gz_vertical_fs";
    public static final String GZ_VERTICAL_KLINE = "gz_vertical_kline";
    public int selectedIndex = 0;
    public int lastIndex = 0;
    public boolean showGrid = false;
    public boolean showAxis = false;
    public boolean showLabels = false;

    /**
     * isKline picks KLINE over FS, isDapan picks the GZ keys over GG, and isLand picks HORIZONTAL
     * over VERTICAL; for example, (true, false, true) gives GG_HORIZONTAL_KLINE.
     */
    public static String getCurveKey(boolean isKline, boolean isDapan, boolean isLand) {
        if (isKline) {
            if (isDapan) {
                return isLand ? GZ_HORIZONTAL_KLINE : GZ_VERTICAL_KLINE;
            }
            return isLand ? GG_HORIZONTAL_KLINE : GG_VERTICAL_KLINE;
        } else if (isDapan) {
            return isLand ? GZ_HORIZONTAL_FS : GZ_VERTICAL_FS;
        } else {
            return isLand ? GG_HORIZONTAL_FS : GG_VERTICAL_FS;
        }
    }
}
