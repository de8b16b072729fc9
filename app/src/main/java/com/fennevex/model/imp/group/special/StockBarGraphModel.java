/*
 * Extends the line model with a color array and a bar type taken from StockBarGraphParams, both
 * held in plain fields with accessors.
 */
package com.fennevex.model.imp.group.special;

import com.fennevex.model.imp.group.LineModel;
import com.fennevex.model.param.special.StockBarGraphParams;

public class StockBarGraphModel extends LineModel {
    //颜色数组
    private int[] colors;
    /**
     * Defaults to the BBD type. setType stores whatever it is given, null included, since nothing
     * checks it.
     */
    private StockBarGraphParams.StockBarType type = StockBarGraphParams.StockBarType.BBD;

    public StockBarGraphModel() {

    }

    public int[] getColors() {
        return colors;
    }

    public StockBarGraphParams.StockBarType getType() {
        return type;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setType(StockBarGraphParams.StockBarType type) {
        this.type = type;
    }
}
