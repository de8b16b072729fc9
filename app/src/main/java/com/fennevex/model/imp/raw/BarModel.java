/*
 * Holds one bar: its value, width, stroke settings, raw and final x coordinates, raw y coordinate,
 * a reference y coordinate and a line length. Every field is set and read through plain accessors.
 * The class computes nothing and ties no field to another, so setting value does not move any
 * coordinate.
 */
package com.fennevex.model.imp.raw;

import com.fennevex.model.Constant;
import com.fennevex.model.imp.PointImp;

public class BarModel extends PointImp {

    /**
     * Defaults to the shared text-size constant, not a line-width constant.
     */
    private float barWidth = Constant.DEFAULT_TEXT_SIZE;
    private float strokeWidth = Constant.DEFAULT_LINE_WIDTH;
    /**
     * Starts at -1, while the raw x and y coordinates start at 0. No accessor here treats -1
     * specially.
     */
    private float xCoordinate = -1;
    private float xCoordinateRaw;
    private float yCoordinateRaw;
    /**
     * Stored as a float, so it keeps only about seven significant digits.
     */
    private float value;
    private float lineRange;//线的长度
    private float yReferenceCoordinate;//参考y坐标
    /**
     * stroke defaults to true and useLine to false. The two flags are independent, so both can be
     * true at once.
     */
    private boolean stroke = true;
    private boolean useLine = false;

    public BarModel() {

    }

    public boolean isStroke() {
        return stroke;
    }

    public boolean isUseLine() {
        return useLine;
    }

    public void setStroke(boolean bIsStroke) {
        this.stroke = bIsStroke;
    }

    public void setUseLine(boolean bUseLine) {
        this.useLine = bUseLine;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public float getLineRange() {
        return lineRange;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getValue() {
        return value;
    }

    public float getXCoordinate() {
        return xCoordinate;
    }

    public float getXCoordinateRaw() {
        return xCoordinateRaw;
    }

    public float getYReferenceCoordinate() {
        return yReferenceCoordinate;
    }

    public float getYCoordinateRaw() {
        return yCoordinateRaw;
    }

    public void setBarWidth(float fBarWidth) {
        this.barWidth = fBarWidth;
    }

    public void setLineRange(float fLineRange) {
        this.lineRange = fLineRange;
    }

    public void setStrokeWidth(float fStrokeWidth) {
        this.strokeWidth = fStrokeWidth;
    }

    public void setValue(float fValue) {
        this.value = fValue;
    }

    public void setXCoordinate(float fXcoordinate) {
        this.xCoordinate = fXcoordinate;
    }

    public void setXCoordinateRaw(float fXcoordinateRaw) {
        this.xCoordinateRaw = fXcoordinateRaw;
    }

    /**
     * Writes the reference coordinate field directly. The parameter name mentions raw, but there
     * is no separate raw reference field.
     */
    public void setYReferenceCoordinate(float fYReferenceCoordinateRaw) {
        this.yReferenceCoordinate = fYReferenceCoordinateRaw;
    }

    public void setYCoordinateRaw(float fYcoordinateRaw) {
        this.yCoordinateRaw = fYcoordinateRaw;
    }
}
