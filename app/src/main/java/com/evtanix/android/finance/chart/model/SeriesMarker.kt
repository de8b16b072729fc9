/*
 * Describes one marker pinned to a series at a time value, with its placement, shape, color and
 * optional text, drawable or custom position function; as a data class it gets equality and copy
 * over every property.
 */
package com.evtanix.android.finance.chart.model

import android.graphics.drawable.Drawable
import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.zenvivo.b2c.android.wvb_chart.R

/**
 * When no size is given, each new instance reads SizeUtils.getDimension2 for R.dimen.dp_10 at
 * construction; zPosition otherwise defaults to Int.MIN_VALUE.
 */
data class SeriesMarker(
        val time: Long,
        val position: SeriesMarkerPosition,
        val shape: String,
        val color: String,
        val id: String? = null,
        val text: String? = null,
        val size: Float = SizeUtils.getDimension2(R.dimen.dp_10),
        val xOffset: Float? = null,
        val zPosition: Int = Int.MIN_VALUE,
        val extraIdentity: Map<String, Any>? = null,
        val isAnimation: Boolean = false,
        val drawable: Drawable? = null,
        val padding: Float = 0f,
        val customPosition: ((DoubleArray) -> Double)? = null
)
