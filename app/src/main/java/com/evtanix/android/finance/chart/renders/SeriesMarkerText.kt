/*
 * Holds one marker label's text, vertical position and text size; SeriesMarkersRenderer overwrites
 * width and height with measured values on every render.
 */
package com.evtanix.android.finance.chart.renders

import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.zenvivo.b2c.android.wvb_chart.R

data class SeriesMarkerText(var content: String, var y: Float,
                            var width: Float,
                            var height: Float,
                            var textSize: Float = SizeUtils.getDimension2(R.dimen.dp_10))
