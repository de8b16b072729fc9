/*
 * Reads and fills the time series of the curve item with fixed id 1000001 on a CurveObj. When
 * curveObj is null, getCurveData returns null and fillCurveData does nothing.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj

class DrawLineTimeCalculate {

    companion object {

        private const val curveItemId = 1000001

        fun getCurveData(curveObj: CurveObj?): DoubleArray? {
            return curveObj?.getEqCurveItemData(curveItemId)?.data7
        }

        @JvmStatic
        fun fillCurveData(curveObj: CurveObj?, src: DoubleArray, index:Int) {
            curveObj?.stuffTimes(src, curveObj.getDataArray(curveItemId,src.size,0), index)
        }
    }
}
