/*
 * Bundles what one IGSDrawer.draw call receives: curve data, axis positions, a start-end range,
 * top-bottom bounds and the line description.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.gs

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj

data class GSDrawerParams(
    val curveObj: CurveObj?,
    val axisPos: FloatArray?,
    val start: Int,
    val end: Int,
    val top: Int,
    val bottom: Int,
    val desc: CurveLineParser.EQCurveLineDesc?
) {
}
