/*
 * Computes one overall max and min, plus their midpoint, for a formula result over an index range.
 * Each series in result.data gives a per-series max and min through calMaxAndMin. Series drawn as
 * nodraw are skipped, and so are series with no valid point. drawFuncList gives one more combined
 * candidate from each DrawFunc's own max and min. The candidates are then merged into the final
 * pair. Throughout, -0.0 means "no value", and NaN points are ignored as well.
 */
package com.zenvivo.android.b2c.formula.core.helper

import com.zenvivo.android.b2c.formula.core.FormulaConst
import com.zenvivo.android.b2c.formula.model.api.FormulaResult
import com.zenvivo.android.b2c.formula.model.api.FormulaShapeLine
import com.zenvivo.android.b2c.formula.model.api.IndicatorMaxMin
import com.zenvivo.android.formula.FormulaSdkLog

/**
 * 指标数据计算最大值最小值
 *
 * 线型为 nodraw 的数据不参与计算
 */
class IndicatorMaxMinCal {
    companion object {
        private const val ZERO = 0.0

        /** 日志TAG */
        const val TAG = "IndicatorMaxMinCal"

        /**
         * 计算一组数据的最大值和最小值
         *
         * @param data  数据
         * @param start 范围
         * @param end   范围
         * @return 最大值和最小值，无有效数据时均为 -0.0
         */
        private fun calMaxAndMin(data: DoubleArray?, start: Int, end: Int): IndicatorMaxMin {
            // The end parameter is copied into a var so it can be clamped below.
            var end = end
            val indicatorMaxMin = IndicatorMaxMin()
            indicatorMaxMin.max = FormulaConst.NEGATIVE_ZERO
            indicatorMaxMin.min = FormulaConst.NEGATIVE_ZERO
            if (data == null) {
                return indicatorMaxMin
            }
            // Stays false until the first valid point is seen; until then max and min keep the
            // -0.0 "empty" marker.
            var isFirstCal = false
            // After clamping, the inclusive loop can still reach index data.size; the bounds check
            // below skips it, and skips negative starts too. Example: size 5, start -1, end 10
            // gives the loop -1..5 but reads only indices 0..4.
            end = Math.min(end, data.size)
            for (i in start..end) {
                if (i < data.size && i >= 0) {
                    val d = data[i]
                    // -0.0 and NaN points are left out; a real 0.0 still counts.
                    if (FormulaConst.isNegativeZero(d) || d.isNaN()) {
                        continue
                    }
                    indicatorMaxMin.max = indicatorMaxMin.max.coerceAtLeast(d)
                    if (!isFirstCal) {
                        isFirstCal = true
                        // The first valid point overwrites both ends, replacing the -0.0 marker
                        // and the coerceAtLeast result above.
                        indicatorMaxMin.max = d
                        indicatorMaxMin.min = d
                    } else {
                        indicatorMaxMin.min = indicatorMaxMin.min.coerceAtMost(d)
                    }
                }
            }

            FormulaSdkLog.debug(
                TAG,
                "getMaxAndMin():" + "max=${indicatorMaxMin.max}, min=${indicatorMaxMin.min}"
            )

            return indicatorMaxMin
        }

        /** 判断 key 对应的线是否为 nodraw 线型 */
        private fun isNoDrawLine(key: Int?, shapeLineList: List<FormulaShapeLine>): Boolean {
            // Takes the first shape line whose fieldId equals key; a null key or no match gives
            // false, so that series is included.
            var k: String? = null
            shapeLineList?.let { list ->
                val firstOrNull = list.firstOrNull {
                    key?.let { fieldId ->
                        it.fieldId == fieldId
                    } ?: run { false }
                }
                firstOrNull?.let {
                    k = it.lineStyle
                }
            }
            return k == "nodraw"
        }

        fun calMaxMinValue2(
            result: FormulaResult?,
            start: Int,
            end: Int
        ): IndicatorMaxMin? {
            // A null result gives null rather than a -0.0 pair.
            result ?: run {
                FormulaSdkLog.warn(TAG, "calMaxMinValue():data is null")
                return null
            }
            val indicatorMaxMinList: MutableList<IndicatorMaxMin> = java.util.ArrayList()
            val map = result.data
            if (!map.isNullOrEmpty()) {
                for ((key, value) in map) {
                    val dataList = value
                    val isNoDrawLine = isNoDrawLine(key, result.shapeLineList)
                    if (isNoDrawLine) {
                        continue
                    }
                    val maxAndMin = calMaxAndMin(dataList, start, end)
                    // A series whose points are all -0.0 or NaN comes back as -0.0 and adds no
                    // candidate.
                    if (FormulaConst.isNegativeZero(maxAndMin.min) || FormulaConst.isNegativeZero(maxAndMin.max)) {
                        continue
                    }
                    indicatorMaxMinList.add(maxAndMin)
                }
            }
            val drawFuncList = result.drawFuncList
            if (!drawFuncList.isNullOrEmpty()) {
                val indicatorMaxMin = IndicatorMaxMin(
                    FormulaConst.NEGATIVE_ZERO,
                    FormulaConst.NEGATIVE_ZERO,
                    FormulaConst.NEGATIVE_ZERO
                )
                // Here end is exclusive and clamped to the list size: start 0 and end 3 read rows
                // 0, 1 and 2, while calMaxAndMin would read data indices 0 to 3.
                val dataSize =
                    (if ((drawFuncList.size <= end)) drawFuncList.size else end)
                for (index in start until dataSize) {
                    val data = drawFuncList[index]
                    val dataList = data?.dataList
                    if (dataList != null) {
                        for (drawFunc in (dataList)) {
                            var max = drawFunc.max
                            var min = drawFunc.min
                            if (!FormulaConst.isNegativeZero(max)) {
                                // While the running max is still -0.0, the first real max is taken
                                // outright; after that the larger value is kept. The min below
                                // works the same way.
                                indicatorMaxMin.max =
                                    if (FormulaConst.isNegativeZero(indicatorMaxMin.max)) max else max.coerceAtLeast(
                                        indicatorMaxMin.max
                                    )
                            }
                            if (!FormulaConst.isNegativeZero(min)) {
                                indicatorMaxMin.min =
                                    if (FormulaConst.isNegativeZero(indicatorMaxMin.min)) min else min.coerceAtMost(
                                        indicatorMaxMin.min
                                    )
                            }
                        }
                    }
                }
                // This combined entry is added even when no DrawFunc gave a value, so its fields
                // may still be -0.0.
                indicatorMaxMinList.add(indicatorMaxMin)
                FormulaSdkLog.debug(
                    TAG,
                    "calMaxMinValue():" + "max=" + indicatorMaxMin.max + ", min=" + indicatorMaxMin.min,
                )
            }
            var maxValue: Double
            var minValue: Double
            // 初始化最大最小
            if (indicatorMaxMinList.isNotEmpty()) {
                maxValue = indicatorMaxMinList[0].max
                minValue = indicatorMaxMinList[0].min
            } else {
                maxValue = FormulaConst.NEGATIVE_ZERO
                minValue = FormulaConst.NEGATIVE_ZERO
            }

            // 获取最大最小值
            for (i in 1 until indicatorMaxMinList.size) {
                val indicatorMaxMin = indicatorMaxMinList[i]
                if (!FormulaConst.isNegativeZero(indicatorMaxMin.min)) {
                    minValue = indicatorMaxMin.min.coerceAtMost(minValue)
                }
                if (!FormulaConst.isNegativeZero(indicatorMaxMin.max)) {
                    maxValue = indicatorMaxMin.max.coerceAtLeast(maxValue)
                }
            }
            FormulaSdkLog.debug(TAG, "calMaxMinValue():eventually value, max=${maxValue}, min=$minValue")
            // The midpoint is the mean of the two ends: max 10 and min 2 give 6. With no
            // candidates, all three values are -0.0.
            return IndicatorMaxMin(maxValue, minValue, (maxValue + minValue) / 2)
        }

    }
}
