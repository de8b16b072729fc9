/*
 * Holds a collection of BarModel bars with the stroke widths, bar width, colors and line flag used
 * for them. All are plain fields behind accessors with no checks.
 */
package com.fennevex.model.imp.group.special;

import com.fennevex.model.Constant;
import com.fennevex.model.imp.PointCollectionImp;
import com.fennevex.model.imp.raw.BarModel;

public class VolumeGraphModel extends PointCollectionImp<BarModel> {

    private float strokeWidth = Constant.DEFAULT_LINE_WIDTH;
    /**
     * Starts equal to the normal stroke width, so the bold width only differs once
     * setStrokeWidthBold is called.
     */
    private float strokeWidthBold = Constant.DEFAULT_LINE_WIDTH;
    /**
     * Has no initializer, so it is 0 until setBarWidth is called.
     */
    private float barWidth;
    /**
     * Null until set, and the array is shared with the caller, not copied.
     */
    private int[] colors;
    /**
     * False by default. BarModel carries its own useLine flag, and nothing here copies one to the
     * other.
     */
    private boolean useLine = false;
    public VolumeGraphModel() {

    }

    public boolean isUseLine() {
        return useLine;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getStrokeWidthBold() {
        return strokeWidthBold;
    }

    public int[] getColors() {
        return colors;
    }

    public void setUseLine(boolean mBUseLine) {
        this.useLine = mBUseLine;
    }

    public void setBarWidth(float mFBarWidth) {
        this.barWidth = mFBarWidth;
    }

    public void setStrokeWidth(float mFStrokeWidth) {
        this.strokeWidth = mFStrokeWidth;
    }

    public void setStrokeWidthBold(float mFStrokeWidthBlod) {
        this.strokeWidthBold = mFStrokeWidthBlod;
    }

    public void setColors(int[] mIColors) {
        this.colors = mIColors;
    }
}
