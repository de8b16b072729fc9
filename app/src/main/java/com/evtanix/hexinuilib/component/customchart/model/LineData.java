/*
 * Holds one line's points together with its drawing settings: colour, a separate alpha value,
 * stroke width, and whether circles of a given radius are drawn. Defaults are the colour rgb(255,
 * 166, 95), width 6, radius 6, and circles off.
 */
package com.evtanix.hexinuilib.component.customchart.model;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<ValueData> points = new ArrayList<>(); //折线数据

    private int lineColor = Color.rgb(255, 166, 95); //线的颜色，默认色

    private int lineColorAlpha=0;

    private float lineWidth = 6f; //线的宽度

    private boolean drawCircle = false; //是否绘制圆

    private float circleRadius = 6.0f; //圆的半径

    /**
     * The points list passed in replaces the empty default by reference, so a null argument stays
     * null.
     */
    public LineData(List<ValueData> points){
        this.points = points;
    }

    public List<ValueData> getPoints() {
        return points;
    }

    public void setPoints(List<ValueData> points) {
        this.points = points;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getLineColorAlpha() {
        return lineColorAlpha;
    }

    public void setLineColorAlpha(int lineColorAlpha) {
        this.lineColorAlpha = lineColorAlpha;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Width and radius have no range check here; any float, including zero or a negative one, is
     * stored as given.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public boolean isDrawCircle() {
        return drawCircle;
    }

    public void setDrawCircle(boolean drawCircle) {
        this.drawCircle = drawCircle;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

}
