/*
 * Declares one axis-position calculation hook, implemented by ForecastShadeKlineGraph.
 */
package com.evtanix.android.forecast.select;

public interface IKlineGraphCalculate {
    void calculateAxisPos();
}
