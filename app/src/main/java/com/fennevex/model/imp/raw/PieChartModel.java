/*
 * Holds the drawing data for one pie chart: a center x and y, a radius, a scale, a stroke width
 * and a stroke flag. Radius, scale and both coordinates start at 0 and stay 0 until set, and every
 * setter stores its argument without checks.
 */
package com.fennevex.model.imp.raw;

import com.fennevex.model.Constant;
import com.fennevex.model.imp.PointImp;

/**
 * 饼状图对应的数据模型
 *
 */
public class PieChartModel extends PointImp {

    private float strokeWidth = Constant.DEFAULT_LINE_WIDTH;//线宽
    private float radius = 0;//半径
    private float scale = 0;//缩放大小
    private float xCoordinate = 0;//x坐标
    private float yCoordinate = 0;//y坐标
    private boolean stroke = true;//是否描边

    public PieChartModel() {
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getRadius() {
        return radius;
    }

    public float getScale() {
        return scale;
    }

    public float getXCoordinate() {
        return xCoordinate;
    }

    public float getYCoordinate() {
        return yCoordinate;
    }

    public boolean isStroke() {
        return stroke;
    }

    public void setStroke(boolean bIsStroke) {
        this.stroke = bIsStroke;
    }

    public void setStrokeWidth(float fStrokeWidth) {
        this.strokeWidth = fStrokeWidth;
    }

    /**
     * Takes a float even though the parameter name has an int-style prefix. Any value, negative
     * included, is stored.
     */
    public void setRadius(float mIRadius) {
        this.radius = mIRadius;
    }

    /**
     * Stored as given, so the default scale of 0 stays 0 and is not replaced by 1.
     */
    public void setScale(float mISacle) {
        this.scale = mISacle;
    }

    public void setXCoordinate(float xCoordinate) {
        this.xCoordinate = xCoordinate;
    }

    public void setYCoordinate(float yCoordinate) {
        this.yCoordinate = yCoordinate;
    }
}
