package com.evtanix.android.finance.chart.renders

import android.graphics.drawable.Drawable

import com.evtanix.android.finance.chart.model.SeriesMarkerPosition
import com.evtanix.android.finance.chart.model.TimedValue

/**
 * Series marker renderer data.
 */
class SeriesMarkerRendererDataItem(
        val position: SeriesMarkerPosition, time: Int, var y: Float = 0F,
        var size: Float = 0F, val shape: String, val color: String,
        val externalId: String? = null, var text: SeriesMarkerText? = null,
        var anchorY: Float = 0F, val xOffset: Float? = null,
        val extraIdentity: Map<String, Any>? = null, val zPosition: Int,
        val drawable: Drawable? = null, val padding: Float = 0F
) : TimedValue(time)
