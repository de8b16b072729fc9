package com.zenvivo.android.b2c.formula.model.dto.drawfunc;

import androidx.annotation.Keep;

/**
 * Candle: a price bar that also carries the previous close.
 */
@Keep
public class CandleLine extends BarLine {
    double preclose;

    public double getPreclose() {
        return preclose;
    }

    public void setPreclose(double preclose) {
        this.preclose = preclose;
    }
}
