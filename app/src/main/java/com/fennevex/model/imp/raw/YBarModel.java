/*
 * Holds one bar with a value, stroke width, raw and final x and y coordinates, a reference y
 * coordinate, a line length, an optional text and a line flag. Unlike BarModel and XBarModel, it
 * has no bar width or stroke flag, and it adds text. Every field is a plain value behind accessors
 * with no checks.
 */
package com.fennevex.model.imp.raw;

import com.fennevex.model.Constant;
import com.fennevex.model.IPoint;
import com.fennevex.model.imp.PointImp;

public class YBarModel extends PointImp implements IPoint {

    private float strokeWidth = Constant.DEFAULT_LINE_WIDTH;
    /**
     * Both final coordinates start at -1, while the raw ones start at 0.
     */
    private float xCoordinate = -1;
    private float yCoordinate = -1;
    private float xCoordinateRaw;
    private float yCoordinateRaw;
    private float yReferenceCoordinate;//参考y坐标
    private float value;
    private float lineRange;//线的长度
    /**
     * Null until setText is called, so getText returns null for a bar that has no text and readers
     * must allow for that.
     */
    private String text = null;
    /**
     * Defaults to false, and setUseLine is the only method here that changes it.
     */
    private boolean useLine = false;

    public YBarModel() {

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

    public float getYCoordinate() {
        return yCoordinate;
    }

    public float getYCoordinateRaw() {
        return yCoordinateRaw;
    }

    public String getText() {
        return text;
    }

    public boolean isUseLine() {
        return useLine;
    }

    public void setUseLine(boolean bUseLine) {
        this.useLine = bUseLine;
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
     * Sets the reference y field. The parameter name mentions raw, but no raw reference field
     * exists.
     */
    public void setYReferenceCoordinate(float fYReferenceCoordinateRaw) {
        this.yReferenceCoordinate = fYReferenceCoordinateRaw;
    }

    public void setYCoordinate(float fYcoordinate) {
        this.yCoordinate = fYcoordinate;
    }

    public void setYCoordinateRaw(float fYcoordinateRaw) {
        this.yCoordinateRaw = fYcoordinateRaw;
    }

    public void setText(String mIText) {
        this.text = mIText;
    }
}
