/*
 * Holds one candle's open, high, low and close prices, its outline and fill colours and its
 * outline width. It also holds four screen values that the chart writes back while drawing.
 * ScaleCandleChart reads the prices and colours to draw the candle, then calls setRect with the
 * computed y values, which the rect getters return afterwards.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.candle.entity;

import android.graphics.Color;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseChartEntity;

/**
 * 蜡烛图数据对象包装类
 */
public class CandleDataEntity extends BaseChartEntity {
    protected float openPrice;
    protected float highPrice;
    protected float lowPrice;
    protected float closePrice;
    /**
     * Grey by default. The chart skips the outline and wicks when this colour is white.
     */
    protected int lineColor = Color.GRAY;
    /**
     * White is the chart's no-fill value, so a new candle is drawn hollow.
     */
    protected int fillColor = Color.WHITE;

    //蜡烛线的宽度
    protected int strokeWidth = 2;

    /**
     * Written only by setRect during drawing, so all four stay 0 until the candle has been drawn
     * once.
     */
    private float rectLeft;
    private float rectTop;
    private float rectRight;
    private float rectBottom;

    /**
     * 保存绘制时计算出的四个屏幕坐标值
     */
    public void setRect(float left, float top, float right, float bottom) {
        this.rectLeft = left;
        this.rectTop = top;
        this.rectRight = right;
        this.rectBottom = bottom;
    }

    public int getLineColor() {
        return this.lineColor;
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    public float getClosePrice() {
        return this.closePrice;
    }

    public float getRectBottom() {
        return this.rectBottom;
    }

    public int getFillColor() {
        return this.fillColor;
    }

    public float getHighPrice() {
        return this.highPrice;
    }

    public float getRectLeft() {
        return this.rectLeft;
    }

    public float getLowPrice() {
        return this.lowPrice;
    }

    public float getRectTop() {
        return this.rectTop;
    }

    /**
     * Takes the largest of the four prices. For example, open 10, close 12, high 15 and low 8 give
     * 15.
     */
    public float getMaxPrice() {
        return Math.max(Math.max(Math.max(openPrice, closePrice), highPrice), lowPrice);
    }

    /**
     * Takes the larger of open, close and high, then the smaller of that and low. With open 10,
     * close 12, high 15 and low 8, this is min(15, 8) = 8.
     */
    public float getMinPrice() {
        return Math.min(Math.max(Math.max(openPrice, closePrice), highPrice), lowPrice);
    }

    public float getOpenPrice() {
        return openPrice;
    }

    public float getRectRight() {
        return this.rectRight;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    @Override
    public String toString() {
        // Prints only the four prices; the colours and the stored screen values are left out.
        return "CandleChartEntity{mOpenPrice=" + this.openPrice + ", mHighPrice=" + this.highPrice + ", mLowPrice=" + this.lowPrice + ", mClosePrice=" + this.closePrice + '}';
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setClosePrice(float closePrice) {
        this.closePrice = closePrice;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setHighPrice(float highPrice) {
        this.highPrice = highPrice;
    }

    public void setLowPrice(float lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setOpenPrice(float openPrice) {
        this.openPrice = openPrice;
    }
}
