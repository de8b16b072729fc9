package com.evtanix.android.finance.chart.api

import android.graphics.Point
import android.graphics.RectF
import com.evtanix.android.finance.chart.model.PlotRow

/**
 * 当鼠标点击到图表区域时，获取的一些参数
 *
 * @property time Long?
 * @property logical Float?
 * @property point Point?
 * @constructor
 */
open class MouseEventParams(
    val time: Long?,
    val logical: Float?,
    val point: Point?,
    val seriesData: Map<ISeriesApi<AbstractTimeData>, PlotRow>,
    val hoveredObjectId: String? = null,
    val itemDrawRect: RectF? = null,
    val extraIdentity: Map<String, Any?>? = null
)
