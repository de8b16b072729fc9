/*
 * Holds a multi-day fund flow series taken from a StuffCurveStruct. setCurveStruct pulls a value
 * array and a time array by key. applyValues accepts them only when both have the same non-zero
 * length, and derives MM-dd start and end labels from the yyyyMMdd times. scaledValues turns the
 * raw values into floats in 亿 or 万 units, chosen from the largest magnitude, and sets unit and the
 * scaled extremes as it does so, so unit is current only after it has been read.
 */
package com.evtanix.ifind.market.detail.zijin.flow

import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import kotlin.math.abs

/**
 * 近期资金流入数据
 */
class MultiDayFundFlowData {

    var values: DoubleArray? = null
        private set

    var times: DoubleArray? = null
        private set

    var startDate: String? = null
        private set

    var endDate: String? = null
        private set

    private val pointCount = 20

    private val yiDivisor = 100000000
    private val wanDivisor = 10000

    var unit: String? = null
        private set

    private var maxValue: Double? = null
    private var minValue: Double? = null

    private var marketState = 0

    private var curveStruct: StuffCurveStruct? = null

    private fun applyValues(tempData: DoubleArray) {
        // times must already be set, which is why setTimesAndValues assigns it before calling
        // here.
        val size = if (times == null) 0 else times!!.size
        if (tempData.size == size && tempData.isNotEmpty()) {
            values = tempData.copyOfRange(0, size)
            endDate = DateUtil.formatDate(times?.lastOrNull()?.toInt()?.toString(), "yyyyMMdd", "MM-dd")
            // With a single point startDate is the empty string, not null, while a rejected series
            // sets both labels to null.
            startDate = if (times?.size ?: 0 > 1) DateUtil.formatDate(times?.get(0)?.toInt()?.toString(),
                "yyyyMMdd", "MM-dd") else ""
        } else {
            // On empty data or a length mismatch only times and the labels are cleared, and values
            // keeps whatever it held before.
            times = null
            startDate = null
            endDate = null
        }
    }

    private fun setTimesAndValues(tempTimes: DoubleArray, tempData: DoubleArray) {
        times = tempTimes
        applyValues(tempData)
    }

    val scaledValues: ArrayList<Float>
        get() {
            val scaledValues: ArrayList<Float> = arrayListOf()
            // Unset or empty values give an empty list and leave unit unchanged.
            if (values?.isNotEmpty() == true) {
                maxValue = values?.maxOrNull()
                minValue = values?.minOrNull()
                var suitDivisor = 1
                if (maxValue != null && minValue != null) {
                    val maxMinMax = if (abs(maxValue!!) > abs(minValue!!)) {
                        abs(maxValue!!)
                    } else {
                        abs(minValue!!)
                    }
                    // Example: for values [250000000, -30000000] the largest magnitude is
                    // 250000000, which is at least 100000000. The divisor becomes 100000000, unit
                    // becomes 亿, and the result is [2.5, -0.3]. With a largest value of 50000000
                    // the divisor is 10000 and that value becomes 5000.0.
                    if (maxMinMax >= yiDivisor) {
                        suitDivisor = yiDivisor
                        unit = "亿"
                        maxValue = maxValue!! / suitDivisor
                        minValue = minValue!! / suitDivisor
                    } else {
                        suitDivisor = wanDivisor
                        unit = "万"
                        maxValue = maxValue!! / suitDivisor
                        minValue = minValue!! / suitDivisor
                    }
                }

                for (i in 0 until (values?.size ?: 0)) {
                    values?.get(i)?.let { scaledValues.add((it / suitDivisor).toFloat()) }
                }
            }

            return scaledValues
        }

    fun setCurveStruct(curveStruct: StuffCurveStruct?, marketState: Int) {
        this.marketState = marketState
        this.curveStruct = curveStruct
        if (curveStruct != null) {
            val valueDict = curveStruct.getData(0x80F1)
            val timeDict = curveStruct.getData(0x01)
            // Both keys must return data; if either is missing, the earlier times and values stay
            // as they were.
            if (valueDict != null && timeDict != null) {
                setTimesAndValues(timeDict, valueDict)
            }
        }
    }

}
