/*
 * Holds a collection of BarModel bars with the settings for drawing them: rise and fall colors,
 * stroke width, a color array, a reference y coordinate, a relative helper-line position and a
 * time-sharing flag. Each setting is a plain field with a getter and setter, and nothing here
 * computes or checks values.
 */
package com.fennevex.model.imp.group.special;

import com.fennevex.model.Constant;
import com.fennevex.model.imp.PointCollectionImp;
import com.fennevex.model.imp.raw.BarModel;

/**
 * 红色柱子是涨，绿色柱子是跌
 *
 */
public class RedGreenGraphModel extends PointCollectionImp<BarModel> {

    private float strokeWidth = Constant.DEFAULT_LINE_WIDTH;
    /**
     * Null until setColors runs. The caller's array is stored by reference, not copied.
     */
    private int[] colors;
    private int colorRise = Constant.COLOR_RED;//上涨颜色
    private int colorDown = Constant.COLOR_GREEN;//绿色表示跌
    /**
     * Starts at -1, and the setter accepts any float.
     */
    private float referenceCoordinate = -1;//参考y坐标
    /**
     * Defaults to 0.5, and the setter does not clamp it to any range.
     */
    private float referenceLineRelativePos = 0.5f;//辅助线相对位置
    private boolean timeSharing = false;//是否为分时

    public RedGreenGraphModel() {

    }

    public float getReferenceCoordinate() {
        return referenceCoordinate;
    }

    public float getReferenceLineRelativePos() {
        return referenceLineRelativePos;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getColorDown() {
        return colorDown;
    }

    public int getColorRise() {
        return colorRise;
    }

    public int[] getColors() {
        return colors;
    }

    public boolean isTimeSharing() {
        return timeSharing;
    }

    public void setTimeSharing(boolean mBIsFenshi) {
        this.timeSharing = mBIsFenshi;
    }

    public void setReferenceCoordinate(float mFReferenceCoordinate) {
        this.referenceCoordinate = mFReferenceCoordinate;
    }

    public void setReferenceLineRelativePos(float mFReferenceLineRelativePos) {
        this.referenceLineRelativePos = mFReferenceLineRelativePos;
    }

    public void setStrokeWidth(float mFStrokeWidth) {
        this.strokeWidth = mFStrokeWidth;
    }

    /**
     * The parameter is named for a fall color but is stored in colorDown, the same field
     * getColorDown reads.
     */
    public void setColorDown(int mIColorFall) {
        this.colorDown = mIColorFall;
    }

    public void setColorRise(int mIColorRise) {
        this.colorRise = mIColorRise;
    }

    public void setColors(int[] mIColors) {
        this.colors = mIColors;
    }
}
