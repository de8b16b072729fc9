/*
 * Mutable max, min and centre values for an indicator's range. The centre does not follow max and
 * min on its own. After setMax, setMin or setMaxMin, call updateCenter to recompute the midpoint,
 * or set the centre directly.
 */
package com.zenvivo.android.b2c.formula.model.api;

public class IndicatorMaxMin {
    private double max;
    private double min;
    private double center;

    public IndicatorMaxMin() {
        reset();
    }

    public void updateCenter() {
        // Midpoint of the current bounds; for example, max 12 and min 4 give a centre of 8.
        center = 0.5 * (max + min);
    }

    public double getCenter() {
        return center;
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    public void reset() {
        max = 0;
        min = 0;
        center = 0;
    }

    public void setCenter(double centerValue) {
        center = centerValue;
    }

    public void setMax(double maxValue) {
        max = maxValue;
    }

    public void setMin(double minValue) {
        min = minValue;
    }

    public void setMaxMin(double maxValue, double minValue) {
        max = maxValue;
        min = minValue;
    }

    /**
     * Stores the centre as given, without checking it against max and min.
     */
    public IndicatorMaxMin(double maxValue, double minValue, double centerValue) {
        max = maxValue;
        min = minValue;
        center = centerValue;
    }
}
