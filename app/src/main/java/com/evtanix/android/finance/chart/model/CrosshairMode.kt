package com.evtanix.android.finance.chart.model

/**
 * 十字线的操作
 */
enum class CrosshairMode(val magnet: Int?) {
    // The crosshair has magnet behavior to ohlc values
    Magnet(10),

    // The crosshair does not look for ohlc values
    Normal(null);
}
