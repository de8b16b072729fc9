/*
 * Holds one point of a line series: its value, raw and final x and y coordinates and a y value
 * percentage. All are plain floats with accessors, and none is derived from another.
 */
package com.fennevex.model.imp.raw;

import com.fennevex.model.imp.PointImp;

public class LinePointModel extends PointImp {

    private float value;
    /**
     * Both final coordinates start at -1, while the raw x starts at 1 and the raw y at 0.
     */
    private float xCoordinate = -1;
    private float yCoordinate = -1;
    private float xCoordinateRaw = 1;
    private float yCoordinateRaw;
    /**
     * Has no initializer, so it is 0 until set. The setter does not clamp it to any range.
     */
    private float yValuePercent;

    public LinePointModel() {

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

    public float getYValuePercent() {
        return yValuePercent;
    }

    public float getYCoordinate() {
        return yCoordinate;
    }

    public float getYCoordinateRaw() {
        return yCoordinateRaw;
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

    public void setYValuePercent(float fYValuePercent) {
        this.yValuePercent = fYValuePercent;
    }

    public void setYCoordinate(float fYcoordinate) {
        this.yCoordinate = fYcoordinate;
    }

    public void setYCoordinateRaw(float fYcoordinateRaw) {
        this.yCoordinateRaw = fYcoordinateRaw;
    }

}
