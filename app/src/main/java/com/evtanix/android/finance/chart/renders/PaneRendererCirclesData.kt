package com.evtanix.android.finance.chart.renders

import com.evtanix.android.finance.chart.helpers.color.UpAndDownColor
import com.evtanix.android.finance.chart.views.pane.CircleRenderItem

/**
 * Data class for rendering circles within a pane/chart.
 *
 * @property items The list of items (circles) to be rendered.
 * @property visibleRange The range of indices of items that are visible.
 * @property radius The radius of the circles.
 * @property isHollow Flag indicating whether the circles are hollow or filled.
 * @property strokeWidth The stroke width of the circles, or null to keep the current one.
 * @property upAndDownColor The up/down color scheme used to resolve circle colors.
 */
class PaneRendererCirclesData(
    val items: List<CircleRenderItem>,
    val visibleRange: IntRange?,
    val radius: Float,
    val isHollow: Boolean = false,
    val strokeWidth: Float?,
    val upAndDownColor: UpAndDownColor?
)
