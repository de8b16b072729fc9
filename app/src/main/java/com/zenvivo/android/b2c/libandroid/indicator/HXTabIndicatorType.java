package com.zenvivo.android.b2c.libandroid.indicator;

/**
 * 指示器类型
 */

public enum HXTabIndicatorType {
    /**
     * Rendering skips only NONE, or a null type.
     */
    NONE,                            // 无指示器
    INDICATOR_TYPE_ROUND_RECT, //圆角矩形色块指示器
    INDICATOR_TYPE_SEGMENT_RECT, //线段指示器
    INDICATOR_TYPE_LINE,//分割线指示器
    INDICATOR_TYPE_TRIANGLE, //三角形指示器
    INDICATOR_TYPE_CUSTOM,//自定义指示器
}
