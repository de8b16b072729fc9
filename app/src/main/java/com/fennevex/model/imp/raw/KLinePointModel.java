/*
 * Holds one candlestick point: open, high, low and close prices as doubles, their screen
 * coordinates as floats, a point width and three drawing flags. Prices and coordinates are
 * separate fields with no link between them, so a caller that changes a price must also set its
 * coordinate for the two to match. The accessors are plain reads and writes and do not check
 * ordering, for example that low does not exceed high.
 */
package com.fennevex.model.imp.raw;

import com.fennevex.model.Constant;
import com.fennevex.model.imp.PointImp;

/**
 * KLine数据节点的格式对应
 *
 */
public class KLinePointModel extends PointImp {

    /**
     * Kept as a double even though it starts from the shared text-size constant, while the bar
     * models keep their widths as floats.
     */
    private double pointWidth = Constant.DEFAULT_TEXT_SIZE;//点的宽度
    /**
     * Prices are doubles while their coordinates below are floats, so a price keeps more precision
     * than its drawn position.
     */
    private double openValue;
    private float openCoordinate;
    private double closeValue;
    private float closeCoordinate;
    private float highCoordinate;
    private double highValue;
    private float lowCoordinate;
    private double lowValue;
    private boolean stroke = true;//是否描边
    // 是否缩减到线
    private boolean line = false;

    //最高最低是否画线
    private boolean highLowLine = true;

    /**
     * Starts at 1, unlike the price and coordinate fields, which all start at 0.
     */
    private float xCoordinateRaw = 1f;

    public KLinePointModel() {

    }

    public void setHighCoordinate(float fHighCoordinate) {
        this.highCoordinate = fHighCoordinate;
    }

    public void setLowCoordinate(float fLowCoordinate) {
        this.lowCoordinate = fLowCoordinate;
    }

    public void setOpenCoordinate(float fOpenCoordinate) {
        this.openCoordinate = fOpenCoordinate;
    }

    public void setXCoordinateRaw(float fXcoordinateRaw) {
        this.xCoordinateRaw = fXcoordinateRaw;
    }

    public double getCloseValue() {
        return closeValue;
    }

    public double getHighValue() {
        return highValue;
    }

    public double getLowValue() {
        return lowValue;
    }

    public double getOpenValue() {
        return openValue;
    }

    public double getPointWidth() {
        return pointWidth;
    }

    public float getCloseCoordinate() {
        return closeCoordinate;
    }

    public float getHighCoordinate() {
        return highCoordinate;
    }

    public float getLowCoordinate() {
        return lowCoordinate;
    }

    public float getOpenCoordinate() {
        return openCoordinate;
    }

    public float getXCoordinateRaw() {
        return xCoordinateRaw;
    }

    public boolean isHighLowLine() {
        return highLowLine;
    }

    public boolean isLine() {
        return line;
    }

    public boolean isStroke() {
        return stroke;
    }

    /**
     * The flag defaults to true, so it stays on unless this is called with false.
     */
    public void setHighLowLine(boolean drawHighLowLine) {
        this.highLowLine = drawHighLowLine;
    }

    public void setLine(boolean bIsLine) {
        this.line = bIsLine;
    }

    public void setStroke(boolean bIsStroke) {
        this.stroke = bIsStroke;
    }

    public void setCloseValue(double dCloseValue) {
        this.closeValue = dCloseValue;
    }

    public void setHighValue(double dHighValue) {
        this.highValue = dHighValue;
    }

    public void setLowValue(double dLowValue) {
        this.lowValue = dLowValue;
    }

    public void setOpenValue(double dOpenValue) {
        this.openValue = dOpenValue;
    }

    /**
     * Takes a double, so a float width passed by a caller widens without loss.
     */
    public void setPointWidth(double dPointWidth) {
        this.pointWidth = dPointWidth;
    }

    public void setCloseCoordinate(float fCloseCoordinate) {
        this.closeCoordinate = fCloseCoordinate;
    }
}
