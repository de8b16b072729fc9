/*
 * Groups the pie chart's public settings, which SimplePieChart reads directly on each draw and
 * touch.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.pie.theme;

import android.graphics.Color;
import android.graphics.Typeface;

/************************
 * 类描述： 饼图配置
 ************************/
public class PieTheme {

    public boolean drawEnabled = false;

    public static final int DEFAULT_LINE_LENGTH = 16;
    public static final int DEFAULT_LABEL_GAP = 20;

    /**
     * Zero or less means the center of the chart bounds; draw then stores the computed center
     * here.
     */
    public int centerX;
    public int centerY;

    public PieTouchMode touchMode;

    public PieLabelMode labelMode = PieLabelMode.NONE;

    public int lineLength = DEFAULT_LINE_LENGTH;

    public int labelGap = DEFAULT_LABEL_GAP;

    public int lineWidth = 1;

    public int labelMargin = 4;

    public int labelSpacing = 4;

    public Typeface labelTypeface = null;

    public int labelSize = 14;

    public int labelColor = Color.BLACK;

    public Typeface valueTypeface = null;

    public int valueSize = 14;

    public int valueColor = Color.BLACK;

    public int borderColor = Color.WHITE;

    public int borderWidth;

    /**
     * Must be positive, or nothing is drawn.
     */
    public int radius = 0;

    public int centerRadius = 0;

    /**
     * Zero or less disables tap selection; a value below radius still draws at radius.
     */
    public int selectedRadius = 0;

}
