package com.zenvivo.android.b2c.libandroid.chart.graphic.pie.theme;

public enum PieLabelMode {
    /**
     * SimplePieChart draws no label lines in this mode; it draws them in every other mode.
     */
    NONE,//不显示标签线和标签文字
    LABELINE, // 显示标签线
    EDGE, // 在边缘显示数值
    ABOVE, // 在扇形上显示数值
    SURROUND // 在扇形外显示数值
}
