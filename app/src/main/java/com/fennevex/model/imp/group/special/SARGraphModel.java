/*
 * Holds a collection of LinePointModel points with a stroke width and a color array, both read and
 * written through plain accessors.
 */
package com.fennevex.model.imp.group.special;

import com.fennevex.model.Constant;
import com.fennevex.model.imp.PointCollectionImp;
import com.fennevex.model.imp.raw.LinePointModel;

public class SARGraphModel extends PointCollectionImp<LinePointModel> {

    private float strokeWidth = Constant.DEFAULT_LINE_WIDTH;
    /**
     * Null until setColors is called, and the array is stored by reference, not copied.
     */
    private int[] colors;

    public SARGraphModel() {

    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int[] getColors() {
        return colors;
    }

    public void setStrokeWidth(float mFStrokeWidth) {
        this.strokeWidth = mFStrokeWidth;
    }

    public void setColors(int[] mIColors) {
        this.colors = mIColors;
    }
}
