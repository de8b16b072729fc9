/*
 * Shared drawing defaults and limits, held in static fields. The non-final fields (line, point and
 * text sizes, colors, the dash pattern, and the scale, zoom, offset and index values) can be
 * reassigned at runtime, and every reader in the process sees the change.
 */
package com.fennevex.model;

/**
 * 定义图形中的常量
 */

public class Constant {
    //最小整数
    public final static int MIN_INT = Integer.MIN_VALUE;
    //最大整数
    public final static int MAX_INT = Integer.MAX_VALUE;

    public static float DEFAULT_LINE_WIDTH = 2.0f;
    public static float DEFAULT_POINT_SIZE = 6.5f;
    public static float DEFAULT_TEXT_SIZE = 20.f;

    //黑色
    public static int COLOR_BLACK = 0xFF000000;
    //红色
    public static int COLOR_RED = 0xFFFF0000;
    //绿色
    public static int COLOR_GREEN = 0xFF00FF00;
    //绿色次要
    public static int COLOR_GREEN_SECONDARY = 0xFF00FF00;
    //蓝色
    public static int COLOR_BLUE = 0xFF3399FF;

    //0.5
    public final static float HALF = 0.5f;
    //默认缩放1.0f
    public final static float DEFAULT_SCALE = 1.0f;
    //默认alpha
    public final static float DEFAULT_ALPHA = 1.0f;
    //默认权重
    public final static float DEFAULT_WEIGHT = 1.0f;
    //0.0
    public final static float ZERO_F = 0.0f;

    public final static int MODE_SINGLE = 1;

    public final static int MODE_DOUBLE = 2;

    /**
     * 默认的点集容量
     */
    public final static int DEFAULT_CAPACITY = 15;

    //虚拟虚线
    public static float[] DASH_PATTERN = {2.0f, 2.0f};

    /**
     * Unlike the final DEFAULT_SCALE, this field and those below it are mutable statics with no
     * synchronization.
     */
    public static float scaleX = 1.0f;

    public static float scaleY = 1.0f;

    public static float zoomFactor = 1.0f;

    public static float zoomStep = 1.0f;

    public static float offset = 0.0f;

    public static int startIndex = 0;

    public static int endIndex = 0;

}
