/*
 * Holds a label's text, placement, color string and optional size.
 */
package com.evtanix.android.finance.chart.views.pane

import com.evtanix.android.finance.chart.model.PositionType

class TextItem(
    val text: String,
    val positionType: PositionType,
    val color: String,
    val size: Float? = null
)
