/*
 * Declares the hook that graphs use to compute their axis positions.
 */
package com.evtanix.android.biz_quote.core.component.forecast.select;

public interface IKlineGraphCalculate {
    void calculateAxisPos();
}
