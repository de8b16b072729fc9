/*
 * Computes values for a US intraday curve. getMinMaxValues widens a price range using the data7
 * series of the item stored under key 37068. calculateAverage writes the average line in place
 * into item.data, from firstIndex to the end of vols.
 */
package com.evtanix.android.component.hangqing.hkus.model

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import com.evtanix.util.Log
import com.evtanix.util.data.IntHashtable

/**
 * 美股分时曲线数据计算工具
 */
object UsCurveDataCalculateUtil {

    /**
     * 在给定的最大/最小值基础上，用均价线数据中的正值扩展范围，返回 [最大值, 最小值]。
     */
    fun getMinMaxValues(maxValue: Double, minValue: Double, itemList: IntHashtable?): DoubleArray {
        var maxValue = maxValue
        var minValue = minValue
        itemList?.let {
            (itemList.get(37068) as? CurveObj.EQCurveItemData)?.data7?.forEach {
                // Zero and negative entries are ignored; for example, max 10 and min 5 with values
                // [4, 12, 0] return [12, 4].
                if (it < minValue && it > 0) {
                    minValue = it
                } else if (it > maxValue && it > 0) {
                    maxValue = it
                }
            }
        }
        return doubleArrayOf(maxValue, minValue)
    }

    /**
     * 从 firstIndex 起计算均价线：优先取 curveStruct 第 54 项数据，其次用成交额 / (成交量 × unit)，
     * 否则沿用前一个值，首个点取 prevClose。
     */
    fun calculateAverage(item: CurveObj.EQCurveItemData, prevClose: Double, firstIndex: Int, vols: DoubleArray, money: DoubleArray, unit: Double, curveStruct: StuffCurveStruct) {
        if (firstIndex < 0) {
            Log.debug("AM_CURVE", "UsCurveDataCalculator calculateUsAverage firstIndex not valid")
            return
        }
        val i = firstIndex
        val avrs = item.data
        if (i == 0) {
            item.symmetricalTag = true
        }
        val mbOther54 = curveStruct.getData(54)
        // item.data, money and, when present, entry 54 are indexed up to vols.size, so data and
        // money must be at least that long.
        val n = vols.size
        for (j in i until n) {
            if (mbOther54 != null && j < mbOther54.size && mbOther54[j] > 0) {
                avrs[j] = mbOther54[j]
            } else if (vols[j] > 0 && money[j] > 0 && unit > 0) {
                // Example: money 2000, volume 10 and unit 100 give 2.0.
                avrs[j] = money[j] / (vols[j] * unit)
            } else {
                // When firstIndex is above 0, this carries forward whatever item.data already
                // holds at firstIndex - 1.
                if (j > 0) {
                    avrs[j] = avrs[j - 1]
                } else {
                    avrs[j] = prevClose
                }
            }
        }
    }

}
