/*
 * Holds one legend entry: a value, a line length, raw x and y coordinates, a final y coordinate, a
 * reference x coordinate and two flags. Each is behind a plain getter and setter with no checks.
 */
package com.fennevex.model.imp.raw;

import com.fennevex.model.IPoint;
import com.fennevex.model.imp.PointImp;

public class LegendModel extends PointImp implements IPoint {
    private float yCoordinateRaw;
    /**
     * Starts at -1, while the raw y starts at 0. There is no final x field, only a raw x and a
     * reference x.
     */
    private float yCoordinate = -1;
    private float xCoordinateRaw;
    private float xReferenceCoordinate;//参考x坐标
    private float value;
    private float lineRange;//线的长度
    /**
     * The fields are named strokeFlag and useLineFlag, but their accessors are isStroke/setStroke
     * and isUseLine/setUseLine. stroke defaults to true and useLine to false.
     */
    private boolean strokeFlag = true;
    private boolean useLineFlag = false;

    public LegendModel() {

    }

    public float getLineRange() {
        return lineRange;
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

    public boolean isStroke() {
        return strokeFlag;
    }

    public boolean isUseLine() {
        return useLineFlag;
    }

    public void setStroke(boolean bIsStroke) {
        this.strokeFlag = bIsStroke;
    }

    public void setUseLine(boolean bUseLine) {
        this.useLineFlag = bUseLine;
    }


    public void setLineRange(float fLineRange) {
        this.lineRange = fLineRange;
    }

    public void setValue(float fValue) {
        this.value = fValue;
    }

    /**
     * Writes the reference x field. There is no separate raw reference field, despite the
     * parameter name.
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
