/*
 * Groups several BarModel bars as one IPoint. The array is null until setBars is called and is
 * kept by reference.
 */
package com.fennevex.model.imp.raw;

import com.fennevex.model.IPoint;

public class BarsModel implements IPoint {
    private BarModel[] bars;

    public BarsModel() {

    }

    public BarModel[] getBars() {
        return bars;
    }

    public void setBars(BarModel[] bars) {
        this.bars = bars;
    }
}
