/*
 * Describes one drawing-function call made by a formula: the function name, its colour, an id that
 * separates repeated calls of the same function, and whether a last draw point must be supplied.
 * The base getMax and getMin report a fixed sentinel rather than a real range.
 */
package com.zenvivo.android.b2c.formula.model.api;

import androidx.annotation.Keep;

@Keep
public class DrawFunc {

    /**
     * Negative zero compares equal to 0.0 with ==, so only Double.compare or Double.equals tells
     * this sentinel apart from a genuine zero.
     */
    private static final Double DATA_INVALID = -0.0d;

    protected String drawFunc;//线型，如 DRAWKLINE1...
    protected String color;//线条颜色
    protected String drawFuncId;
    protected boolean needLastDrawPoint;//是否需要提供 latDrawPoint

    /**
     * 线条颜色
     */
    public String getColor() {
        return color;
    }

    /**
     * Unboxes the sentinel to -0.0. A real maximum or minimum can come only from an overriding
     * class.
     */
    public double getMax() {
        return DATA_INVALID;
    }

    public double getMin() {
        return DATA_INVALID;
    }

    /**
     * 绘图函数
     */
    public String getDrawFunc() {
        return drawFunc;
    }

    /**
     * 绘图函数 id
     * 一个公式，有多个调用同一个绘图函数，使用该字段区分
     */
    public String getDrawFuncId() {
        return this.drawFuncId;
    }

    /**
     * 是否需要提供 latDrawPoint
     */
    public boolean isNeedLastDrawPoint() {
        return this.needLastDrawPoint;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDrawFunc(String drawFunc) {
        this.drawFunc = drawFunc;
    }

    public void setDrawFuncId(String drawFuncId) {
        this.drawFuncId = drawFuncId;
    }

    public void setNeedLastDrawPoint(boolean needLastDrawPoint) {
        this.needLastDrawPoint = needLastDrawPoint;
    }
}
