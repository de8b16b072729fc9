/*
 * Carries crosshair-move event data: every argument except markers is passed unchanged to
 * MouseEventParams, and markers adds the series markers as its own property; hoveredObjectId,
 * itemDrawRect and extraIdentity default to null.
 */
package com.evtanix.android.finance.chart.api

import android.graphics.Point
import android.graphics.RectF
import com.evtanix.android.finance.chart.model.PlotRow
import com.evtanix.android.finance.chart.model.SeriesMarker

class CrosshairMoveEventParams(
    time: Long?,
    logical: Float?,
    point: Point?,
    seriesData: Map<ISeriesApi<AbstractTimeData>, PlotRow>,
    hoveredObjectId: String? = null,
    itemDrawRect: RectF? = null,
    extraIdentity: Map<String, Any?>? = null,
    val markers: List<SeriesMarker>
) : MouseEventParams(
    time,
    logical,
    point,
    seriesData,
    hoveredObjectId,
    itemDrawRect,
    extraIdentity
)
