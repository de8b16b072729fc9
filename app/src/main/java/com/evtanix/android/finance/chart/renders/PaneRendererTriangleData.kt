/*
 * Carries one render pass for PaneRendererTriangle: the items, the inclusive visible index range,
 * the pixel base width and the up/down colors.
 */
package com.evtanix.android.finance.chart.renders

import com.evtanix.android.finance.chart.helpers.color.UpAndDownColor
import com.evtanix.android.finance.chart.views.pane.TriangleRenderItem
import kotlin.ranges.IntRange

class PaneRendererTriangleData(
    val items: List<TriangleRenderItem>,
    val visibleRange: IntRange?,
    val barSpacing: Float,
    val upAndDownColor: UpAndDownColor?
) {
}
