/*
 * Callback for a pie chart click that passes pieNumber and three float values.
 */
package com.evtanix.interfacemoudle.proxy.callback.hangqing;

public interface F9PieChartClickListener {
    void pieChartClick(int pieNumber, float x, float y, float r);
}
