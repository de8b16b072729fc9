package com.evtanix.android.finance.chart.renders

import com.evtanix.android.finance.chart.helpers.color.UpAndDownColor

/**
 * visibleRange null means nothing is drawn; an empty color selects trend coloring.
 */
class PaneRendererAreaDataBase(
    val items: List<AreaFillItemBase>,
    val visibleRange: IntRange? = null,
    val color: String,
    val upAndDownColor: UpAndDownColor?
)
