/*
 * Holds one bar with a value, width, stroke settings, raw x and y coordinates, a final y
 * coordinate, a reference x coordinate and a line length. Compared with BarModel, it keeps a final
 * y instead of a final x and a reference x instead of a reference y, and it also declares IPoint.
 * Every field is a plain value behind accessors, with no checks or derived values.
 */
package com.fennevex.model.imp.raw;

import com.fennevex.model.Constant;
import com.fennevex.model.IPoint;
import com.fennevex.model.imp.PointImp;

public class XBarModel extends PointImp implements IPoint {

    /**
     * Defaults to the shared text-size constant, as in BarModel.
     */
    private float barWidth = Constant.DEFAULT_TEXT_SIZE;
    private float strokeWidth = Constant.DEFAULT_LINE_WIDTH;
    /**
     * Starts at -1, while the raw coordinates start at 0.
     */
    private float yCoordinate = -1;
    private float xCoordinateRaw;
    private float yCoordinateRaw;
    private float xReferenceCoordinate;//参考x坐标
    /**
     * Stored as a float, so it keeps only about seven significant digits.
     */
    private float value;
    private float lineRange;//线的长度
    /**
     * stroke defaults to true and useLine to false. Nothing ties the two flags together, so both
     * can be true at once.
     */
    private boolean stroke = true;
    private boolean useLine = false;

    public XBarModel() {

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

    public float getXReferenceCoordinate() {
        return xReferenceCoordinate;
    }

    public float getXCoordinateRaw() {
        return xCoordinateRaw;
    }

    public float getYCoordinate() {
        return yCoordinate;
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

    /**
     * Sets the reference x field. There is no separate raw reference field, despite the parameter
     * name.
     */
    public void setXReferenceCoordinate(float fXReferenceCoordinateRaw) {
        this.xReferenceCoordinate = fXReferenceCoordinateRaw;
    }

    public void setXCoordinateRaw(float fXcoordinateRaw) {
        this.xCoordinateRaw = fXcoordinateRaw;
    }

    public void setYCoordinate(float fYcoordinate) {
        this.yCoordinate = fYcoordinate;
    }

    public void setYCoordinateRaw(float fYcoordinateRaw) {
        this.yCoordinateRaw = fYcoordinateRaw;
    }
}
