package com.evtanix.android.finance.chart.renders

import com.evtanix.android.finance.chart.helpers.color.UpAndDownColor

/**
 * Data class representing the data required to render bars in the chart.
 *
 * @param bars List of bar items.
 * @param barSpacing Spacing between bars.
 * @param visibleRange Range of visible bars.
 * @param upAndDownColor Colors for up and down bars.
 */
data class PaneRendererBarsData(
    val bars: List<CandleStickRender.BarCandlestickItemBase>,
    val barSpacing: Float,
    val visibleRange: IntRange?,
    val upAndDownColor: UpAndDownColor?,
)
