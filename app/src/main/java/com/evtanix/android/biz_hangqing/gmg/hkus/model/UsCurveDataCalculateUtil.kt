/*
 * Fills an average-price line for a US stock curve and widens a price range from one curve item's
 * data. Both methods keep no state; calculateAveragePrice writes into the item's data array in
 * place, while calculateRange returns a new array holding the maximum then the minimum.
 */
package com.evtanix.android.biz_hangqing.gmg.hkus.model

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import com.evtanix.util.Log
import com.evtanix.util.data.IntHashtable

object UsCurveDataCalculateUtil {

    /**
     * 计算均价的值
     */
    fun calculateAveragePrice(
        item: CurveObj.EQCurveItemData, prevClose: Double, firstIndex: Int,
        vols: DoubleArray, money: DoubleArray, unit: Double,
        curveStruct: StuffCurveStruct
    ) {
        if (firstIndex < 0) {
            Log.debug("AM_CURVE", "UsCurveDataCalculator calculateUsAverage firstIndex not valid")
            return
        }
        val cjjjValue = item.data
        if (firstIndex == 0) {
            item.symmetricalTag = true
        }
        var i = firstIndex
        val average = curveStruct.getData(54)
        // The loop length follows vols, so money and the item's data array must be at least as
        // long.
        val maxTime = vols.size
        while (i < maxTime) {
            // Each point uses the positive stored average first, else money over volume times
            // unit, else the previous point, else prevClose at index 0; money 2000, vols 10 and
            // unit 100 give 2.0.
            if (average != null && i < average.size && average[i] > 0) {
                cjjjValue[i] = average[i]
            } else if (vols[i] > 0 && money[i] > 0 && unit > 0) {
                cjjjValue[i] = money[i] / (vols[i] * unit)
            } else if (i > 0) {
                cjjjValue[i] = cjjjValue[i - 1]
            } else {
                cjjjValue[i] = prevClose
            }
            i++
        }
    }

    /**
     * 计算上下极值
     */
    fun calculateRange(maxValue: Double, minValue: Double, itemList: IntHashtable?): DoubleArray {
        var aRange = doubleArrayOf(maxValue, minValue)
        if (itemList != null) {
            // 判断最大值
            val `object` = itemList[37068]
            if (`object` is CurveObj.EQCurveItemData) {
                val data: DoubleArray? = `object`.data7
                if (data != null && data.size > 0) {
                    for (i in data.indices) {
                        // Only positive values count, and because of the else-if, a value that
                        // lowers the minimum is not also checked against the maximum.
                        if (data[i] < aRange[1] && data[i] > 0) {
                            aRange[1] = data[i]
                        } else if (data[i] > aRange[0] && data[i] > 0) {
                            aRange[0] = data[i]
                        }
                    }
                }
            }
        }
        return aRange
    }
}
