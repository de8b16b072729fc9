/*
 * Extends the K-line model with three drawing settings: two arrow lengths and a color for falling
 * tech marks. Each is a plain field with a getter and setter, and nothing checks the values.
 */
package com.fennevex.model.imp.group.special;

import com.fennevex.model.Constant;
import com.fennevex.model.imp.group.KLineModel;

public class HXKLineModel extends KLineModel {

    //箭头高度
    private int arrowHeadLength = 4;

    //箭身高度
    private int arrowBodyLength = 5;
    //下跌的颜色
    private int techDownColor = Constant.COLOR_GREEN_SECONDARY;

    public int getArrowBodyLength() {
        return arrowBodyLength;
    }

    public int getArrowHeadLength() {
        return arrowHeadLength;
    }

    public int getTechDownColor() {
        return techDownColor;
    }

    public void setArrowBodyLength(int mIArrowBodyLength) {
        this.arrowBodyLength = mIArrowBodyLength;
    }

    public void setArrowHeadLength(int mIArrowHeadLength) {
        this.arrowHeadLength = mIArrowHeadLength;
    }

    public void setTechDownColor(int mITechDownColor) {
        this.techDownColor = mITechDownColor;
    }
}
