/*
 * Plain holder for one bar's four prices, filled through setters; getMax and getMin answer the
 * DrawFunc range queries straight from the high and low fields.
 */
package com.zenvivo.android.b2c.formula.model.dto.drawfunc;

import androidx.annotation.Keep;

import com.zenvivo.android.b2c.formula.model.api.DrawFunc;

/**
 * Price bar from open, high, low and close. Its range runs from low to high.
 */
@Keep
public class BarLine extends DrawFunc {
    /**
     * Package-private, so CandleLine in this package can read these directly.
     */
    double high;
    double low;
    double close;
    double open;

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getClose() {
        return close;
    }

    public double getOpen() {
        return open;
    }

    /**
     * Values come back as set with no check, so a bar with high 9 and low 10 reports max 9 and min
     * 10.
     */
    @Override
    public double getMax() {
        return high;
    }

    @Override
    public double getMin() {
        return low;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public void setOpen(double open) {
        this.open = open;
    }
}
