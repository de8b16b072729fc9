/*
 * Carries one render pass for PaneRendererTexts: the label items, the inclusive visible index
 * range and the up/down colors.
 */
package com.evtanix.android.finance.chart.renders

import com.evtanix.android.finance.chart.helpers.color.UpAndDownColor
import com.evtanix.android.finance.chart.views.pane.TextRenderItem
import kotlin.ranges.IntRange

class PaneRendererTextsData(
    val items: List<TextRenderItem>,
    val visibleRange: IntRange?,
    val upAndDownColor: UpAndDownColor?
) {
}
