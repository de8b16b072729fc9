/*
 * Holds a collection of MagicWavePointModel points together with the stroke width, color array,
 * draw style and divider color used with them. Every setting is a plain field read and written
 * through accessors with no validation.
 */
package com.fennevex.model.imp.group.special;

import com.fennevex.model.Constant;
import com.fennevex.model.imp.PointCollectionImp;
import com.fennevex.model.imp.raw.MagicWavePointModel;

public class MagicWaveGraphModel extends PointCollectionImp<MagicWavePointModel> {

    private float strokeWidth = Constant.DEFAULT_LINE_WIDTH;
    /**
     * Null until setColors is called. The array is kept by reference, so later edits by the caller
     * show through getColors.
     */
    private int[] colors;
    /**
     * Starts at 1. Nothing here checks the value, so any int is accepted.
     */
    private int drawStyle = 1;
    private int dividerLineColor = Constant.COLOR_BLUE;

    public MagicWaveGraphModel() {

    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int[] getColors() {
        return colors;
    }

    public int getDividerLineColor() {
        return dividerLineColor;
    }

    public int getDrawStyle() {
        return drawStyle;
    }

    public void setStrokeWidth(float mFStrokeWidth) {
        this.strokeWidth = mFStrokeWidth;
    }

    public void setColors(int[] mIColors) {
        this.colors = mIColors;
    }

    public void setDividerLineColor(int mIDividerLineColor) {
        this.dividerLineColor = mIDividerLineColor;
    }

    public void setDrawStyle(int mIDrawStyle) {
        this.drawStyle = mIDrawStyle;
    }
}
