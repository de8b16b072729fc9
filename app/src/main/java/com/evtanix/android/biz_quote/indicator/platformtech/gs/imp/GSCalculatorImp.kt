/*
 * Computes a per-bar signal and colour series for a quote curve from its high, open, low and close
 * arrays, picked out by data type. calculate validates its inputs and then walks the bars once, in
 * index order. For each bar it fills a smoothed mean, a weighted price and three candle-pattern
 * flags, then runs the weighted price through ten clamping stages to get aArray. Each crossing of
 * aArray over or under the params' bbArray becomes signal code 1 or 2, with a price, in the first
 * two destination arrays. Each bar's colour stays at the latest signal, and bars before the first
 * signal are coloured after the loop.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.gs.imp

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.android.biz_quote.indicator.platformtech.gs.GSCalculateParams
import com.evtanix.android.biz_quote.indicator.platformtech.gs.GSIndexParams
import com.evtanix.android.biz_quote.indicator.platformtech.gs.IGSCalculator
import com.evtanix.android.biz_quote.indicator.platformtech.gs.PriceParams
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import com.evtanix.util.Log
import java.util.Locale

/**
 * GS 指标计算
 */
internal class GSCalculatorImp : IGSCalculator {

    /**
     * GS 指标计算
     * drawDataIds[0]：信号标志（1:A 上穿 bbn；2:A 下穿 bbn；0:无信号）
     * drawDataIds[1]：信号对应的价格
     * 同时按信号方向填充各根 K 线的颜色
     */
    override fun calculate(lineDesc: CurveLineParser.EQCurveLineDesc, curveObj: CurveObj) {

        val quoteData = curveObj.baseFile

        val dataIds = lineDesc.getDataIds()
        // All three arrays must be present, because the price lookups, the destination ids and the
        // colour labels are all driven by them; any null aborts with only a verbose log and leaves
        // the outputs untouched.
        if (hasNullInput(quoteData, dataIds, lineDesc.drawDataIds)) {
            Log.verbose(TAG, "base data contains null when calculateKlineGS")
            return
        }

        val dateData = quoteData.getData(1)
        // Types 8, 7, 9 and 11 are looked up only among the curve's declared data ids, so a line
        // description that omits one of them returns null here and ends the calculation.
        val highs = findDataByType(quoteData, dataIds, 8)
        val opens = findDataByType(quoteData, dataIds, 7)
        val lows = findDataByType(quoteData, dataIds, 9)
        val closes = findDataByType(quoteData, dataIds, 11)
        if (highs == null || opens == null || lows == null || closes == null) {
            Log.verbose(TAG, "price data is null when calculateKline_GS")
            return
        }
        // Each per-bar loop below indexes all four price arrays with the same index, so unequal
        // lengths would overrun the shorter array.
        if (isLengthMismatch(highs, opens, lows, closes)) {
            Log.verbose(TAG, "price data unequal length when calculateKline_GS")
            return
        }

        val kCount = closes!!.size

        //指定保存处理结果数据的ID
        val saveIds = lineDesc.getDrawDataIds()
        if (isSaveIdsEmpty(saveIds)) {
            Log.verbose(TAG, "saveIds[] is null or empty when calculateKline_GS")
            return
        }

        val destDataCount = saveIds.size
        // Every save id gets an output array of kCount values from curveObj, so the results are
        // written into storage owned by curveObj, not into local copies.
        val destDataIds = Array(destDataCount) { DoubleArray(0) }
        for (i in saveIds.indices) {
            destDataIds[i] = curveObj.getDataArray(saveIds[i], kCount, 0)
        }

        // fillCrossFlags writes both destDataIds[0] (signal code) and destDataIds[1] (signal
        // price), so fewer than two save ids cannot hold the result.
        if (destDataCount < 2) {
            Log.verbose(TAG, "destDataIds[] length is not valid  when calculateKline_GS")
            return
        }
        val colors = lineDesc.getColors()
        // Index 0 is the colour for up signals and index 1 the colour for down signals, so at
        // least two entries are required.
        if (isColorsInvalid(colors)) {
            Log.verbose(TAG, "colors is error when calculateKline_GS")
            return
        }
        // Per-bar colour strings are stored as the labels of the first save id, the same series
        // that carries the signal code.
        val itemColors = curveObj.getDataLabels(saveIds[0], kCount)
        val bb0Values = DoubleArray(kCount)
        val bbValues = curveObj.expMovingAverage(closes, 5)
        val bbnValues = DoubleArray(kCount)
        val a0Values = DoubleArray(kCount)
        val tkFlags = BooleanArray(kCount)
        val isNewFlag = BooleanArray(kCount)
        val isOldFlag = BooleanArray(kCount)
        val tpFlags = BooleanArray(kCount)
        val calculateParams = GSCalculateParams(
            bb0Values,
            bbValues,
            bbnValues,
            a0Values,
            tkFlags,
            tpFlags,
            DoubleArray(kCount),
            DoubleArray(kCount),
            DoubleArray(kCount),
            DoubleArray(kCount),
            DoubleArray(kCount),
            DoubleArray(kCount),
            DoubleArray(kCount),
            DoubleArray(kCount),
            DoubleArray(kCount),
            DoubleArray(kCount)
        )
        val priceParams = PriceParams(highs, opens, lows, closes)
        // The first value -1 marks that no signal has been seen yet; fillIndexAndColor replaces it
        // with the first signalling bar's index.
        val indexParams = GSIndexParams(-1, 0, 0)
        var index = 0
        // The order inside each pass matters: the series and flags for this bar must be filled
        // before fillAliasValues reads them. fillSignalRow must write destDataIds[0][index] before
        // fillIndexAndColor reads that code.
        while (index < kCount) {
            // Mean of the 3, 7, 13 and 27 bar averages of the closes, for example (10 + 11 + 12 +
            // 13) / 4 = 11.5. If any of the four is invalid, the result is the Int.MIN_VALUE
            // marker.
            bb0Values[index] = averageOfMas(
                curveObj,
                curveObj.average(closes, index, 3),
                curveObj.average(closes, index, 7),
                curveObj.average(closes, index, 13),
                curveObj.average(closes, index, 27)
            )
            // Uses the four-average mean when it is valid and otherwise the EMA value at the same
            // index, so the early bars without enough history still get a value.
            bbnValues[index] = selectValue(bb0Values, bbValues, index)
            // Weighted price with weights 1:1:2:6 over high, low, open and close. For example
            // H=12, L=8, O=10, C=11 gives (12 + 8 + 20 + 66) / 10 = 10.6.
            a0Values[index] = (highs[index] + lows[index] + 2 * opens[index] + 6 * closes[index]) / 10
            // For bars whose dateData is at or past DATE_CUTOFF, the previous-high test in
            // checkSignalV2 is tightened by 0.99. For example, a previous high of 20 becomes a
            // threshold of 19.8.
            val num = if (dateData[index].toInt() >= DATE_CUTOFF) 0.99 else 1.0
            isNewFlag[index] = checkSignalV2(
                curveObj, highs, opens, lows, closes,
                num, index
            )
            isOldFlag[index] = checkSignalV1(
                curveObj,
                highs,
                opens,
                lows,
                closes,
                index
            )
            // Both checks run on every bar, but the flag that counts is chosen per bar: the V2
            // rules at or after DATE_CUTOFF and the V1 rules before it.
            tkFlags[index] = if (dateData[index].toInt() >= DATE_CUTOFF) isNewFlag[index] else isOldFlag[index]
            tpFlags[index] = checkReverseSignal(curveObj, highs, opens, lows, closes, index)
            fillAliasValues(curveObj, calculateParams, index)
            fillSignalRow(destDataIds, curveObj, calculateParams, priceParams, index)
            fillIndexAndColor(destDataIds, itemColors, colors, indexParams, index)
            ++index
        }

        // If at least one bar signalled, only the bars before the first signal still lack a
        // colour. Otherwise no bar was coloured in the loop, so all of them are coloured from the
        // final bar.
        if (indexParams.firstGSIndex != -1) {
            fillColorsByIndexFlag(itemColors, colors, indexParams)
        } else {
            fillColorsByLastValue(itemColors, colors, calculateParams, kCount)
        }
    }

    private fun hasNullInput(
        quoteData: StuffCurveStruct?,
        dataIds: IntArray?,
        saveDataIds: IntArray?
    ): Boolean {
        return quoteData == null || dataIds == null || saveDataIds == null
    }

    private fun anyPriceNull(
        highs: DoubleArray?,
        opens: DoubleArray?,
        lows: DoubleArray?,
        closes: DoubleArray?
    ): Boolean {
        return highs == null || opens == null || lows == null || closes == null
    }

    private fun isLengthMismatch(
        highs: DoubleArray?,
        opens: DoubleArray?,
        lows: DoubleArray?,
        closes: DoubleArray?
    ): Boolean {
        return !(highs?.size == opens?.size && opens?.size == lows?.size && lows?.size == closes?.size)
    }

    private fun isSaveIdsEmpty(saveIds: IntArray?): Boolean {
        return saveIds == null || saveIds.size == 0
    }

    private fun isColorsInvalid(colors: Array<String>?): Boolean {
        return colors == null || colors.size < 2
    }

    /**
     * Writes the signal code and price for one bar. Bar 0 and bars with any invalid price get code
     * 0 and leave destDataIds[1] as allocated.
     */
    private fun fillSignalRow(
        destDataIds: Array<DoubleArray>,
        curveObj: CurveObj,
        calculateParams: GSCalculateParams,
        priceParams: PriceParams,
        index: Int
    ) {
        if (index == 0) {
            destDataIds[0][index] = 0.0
            return
        }
        if (hasInvalidPrice(
                priceParams.highs,
                priceParams.opens,
                priceParams.lows,
                priceParams.closes,
                index
            )
        ) {
            destDataIds[0][index] = 0.0
            return
        }
        fillCrossFlags(
            curveObj,
            calculateParams,
            destDataIds,
            priceParams.lows,
            priceParams.highs,
            index
        )
    }

    private fun hasInvalidPrice(
        highs: DoubleArray,
        opens: DoubleArray,
        lows: DoubleArray,
        closes: DoubleArray,
        index: Int
    ): Boolean {
        return CurveObj.isInvalidValue(lows[index]) || CurveObj.isInvalidValue(
            highs[index]
        ) || CurveObj.isInvalidValue(opens[index]) || CurveObj.isInvalidValue(
            closes[index]
        )
    }

    private fun fillCrossFlags(
        curveObj: CurveObj,
        calculateParams: GSCalculateParams,
        destDataIds: Array<DoubleArray>,
        lows: DoubleArray,
        highs: DoubleArray,
        index: Int
    ) {
        // Int.MIN_VALUE 作为无效值标记
        var foundIndex = Int.MIN_VALUE.toDouble()
        // crossUp is taken from crossOver(aArray, bbArray) and crossDown from the reversed
        // arguments. A result of exactly 1.0 counts as a cross.
        val crossUp = CurveDataBase.crossOver(
            calculateParams.aArray,
            calculateParams.bbArray,
            index
        ) == 1.0
        val crossDown = CurveDataBase.crossOver(
            calculateParams.bbArray,
            calculateParams.aArray,
            index
        ) == 1.0
        // Up crosses record the bar's low and down crosses its high. If neither applies, the price
        // slot keeps the Int.MIN_VALUE marker.
        if (crossUp) {
            foundIndex = lows[index]
            destDataIds[0][index] = 1.0
        } else if (crossDown) {
            foundIndex = highs[index]
            destDataIds[0][index] = 2.0
        } else {
            destDataIds[0][index] = 0.0
        }
        destDataIds[1][index] = foundIndex
    }

    /**
     * Updates the running direction from this bar's signal code and records the first signalling
     * bar. Each bar then takes the colour of the latest direction, so colours persist between
     * signals. Bars before the first signal stay uncoloured here.
     */
    private fun fillIndexAndColor(
        destDataIds: Array<DoubleArray>,
        itemColors: Array<String>,
        colors: Array<String>,
        indexParams: GSIndexParams,
        index: Int
    ) {
        if (destDataIds[0][index] == 1.0) {
            indexParams.upOrDownFlag = FLAG_UP
            if (indexParams.firstGSIndex == -1) {
                indexParams.firstGSIndex = index
                indexParams.firstUpOrDownFlag = FLAG_UP
            }
        } else if (destDataIds[0][index] == 2.0) {
            indexParams.upOrDownFlag = FLAG_DOWN
            if (indexParams.firstGSIndex == -1) {
                indexParams.firstGSIndex = index
                indexParams.firstUpOrDownFlag = FLAG_DOWN
            }
        }
        if (indexParams.upOrDownFlag == FLAG_UP) {
            itemColors[index] = colors[0]
        } else if (indexParams.upOrDownFlag == FLAG_DOWN) {
            itemColors[index] = colors[1]
        }
    }

    /**
     * Returns true when any one of six candle tests holds, checked in order. Prices go through
     * formatValue first, so the comparisons use the rounded values. Several tests divide the close
     * by the value valueBefore returns for offset 1 on closes. For example, a close of 10.15
     * against 10 gives 1.015, which passes the 1.016 test.
     */
    private fun checkSignalV2(
        curveObj: CurveObj,
        highs: DoubleArray,
        opens: DoubleArray,
        lows: DoubleArray,
        closes: DoubleArray,
        num: Double,
        index: Int
    ): Boolean {
        val formatHighs = formatValue(highs[index])
        val formatOpens = formatValue(opens[index])
        val formatLows = formatValue(lows[index])
        val formatCloses = formatValue(closes[index])
        if (formatCloses < formatOpens) {
            return true
        } else if (formatValue(CurveDataBase.valueBefore(closes, index, 1)) < formatValue(
                CurveDataBase.valueBefore(
                    opens,
                    index,
                    1
                )
            ) && formatCloses < formatValue(
                CurveDataBase.valueBefore(
                    opens,
                    index,
                    1
                )
            ) && formatCloses > formatOpens
        ) {
            return true
        } else if (formatCloses < formatValue(CurveDataBase.valueBefore(highs, index, 1) * num) && formatCloses > formatOpens) {
            return true
        } else if (formatCloses < formatValue(CurveDataBase.valueBefore(highs, index, 1)) && formatCloses > formatOpens && formatCloses / formatValue(
                CurveDataBase.valueBefore(
                    closes,
                    index,
                    1
                )
            ) < 1.016
        ) {
            return true
        } else if (formatCloses >= formatOpens && formatValue(formatHighs - formatCloses) >= formatValue(
                formatCloses - formatOpens
            ) && formatCloses / formatValue(CurveDataBase.valueBefore(closes, index, 1)) < DOUBLE_1_02
        ) {
            return true
        } else if (formatCloses == formatOpens && formatValue(formatHighs - formatCloses) >= formatValue(
                formatCloses - formatLows
            ) && formatCloses / formatValue(CurveDataBase.valueBefore(closes, index, 1)) < DOUBLE_1_05
        ) {
            return true
        }
        return false
    }

    /**
     * Applies the same kind of tests as checkSignalV2 but with four rules: it has neither the
     * previous-candle body rule, nor the num-scaled high, nor the 1.016 ratio.
     */
    private fun checkSignalV1(
        curveObj: CurveObj,
        highs: DoubleArray,
        opens: DoubleArray,
        lows: DoubleArray,
        closes: DoubleArray,
        index: Int
    ): Boolean {
        val formatHighs = formatValue(highs[index])
        val formatOpens = formatValue(opens[index])
        val formatLows = formatValue(lows[index])
        val formatCloses = formatValue(closes[index])
        if (formatCloses < formatOpens) {
            return true
        } else if (formatCloses < formatValue(CurveDataBase.valueBefore(highs, index, 1)) && formatCloses > formatOpens) {
            return true
        } else if (formatCloses >= formatOpens && formatValue(formatHighs - formatCloses) >= formatValue(
                formatCloses - formatOpens
            ) && formatCloses / formatValue(CurveDataBase.valueBefore(closes, index, 1)) < DOUBLE_1_02
        ) {
            return true
        } else if (formatCloses == formatOpens && formatValue(formatHighs - formatCloses) >= formatValue(
                formatCloses - formatLows
            ) && formatCloses / formatValue(CurveDataBase.valueBefore(closes, index, 1)) < DOUBLE_1_05
        ) {
            return true
        }
        return false
    }

    /**
     * Mirror of the signal tests for the other direction. It returns true for a rising close above
     * 0.94 of the reference close, or a falling close above the reference low. It also returns
     * true for a long lower shadow with the ratio above 0.98 when falling, or above 0.95 when the
     * open and close are equal.
     */
    private fun checkReverseSignal(
        curveObj: CurveObj,
        highs: DoubleArray,
        opens: DoubleArray,
        lows: DoubleArray,
        closes: DoubleArray,
        index: Int
    ): Boolean {
        val formatHighs = formatValue(highs[index])
        val formatOpens = formatValue(opens[index])
        val formatLows = formatValue(lows[index])
        val formatCloses = formatValue(closes[index])
        return if (formatCloses > formatOpens && formatCloses / formatValue(
                CurveDataBase.valueBefore(
                    closes,
                    index,
                    1
                )
            ) > DOUBLE_0_94
        ) {
            true
        } else if (formatCloses > formatValue(CurveDataBase.valueBefore(lows, index, 1)) && formatCloses < formatOpens) {
            true
        } else if (formatCloses <= formatOpens && formatValue(formatCloses - formatLows) >= formatValue(
                formatOpens - formatCloses
            ) && formatCloses / formatValue(CurveDataBase.valueBefore(closes, index, 1)) > DOUBLE_0_98
        ) {
            true
        } else {
            formatCloses == formatOpens && formatValue(formatCloses - formatLows) >= formatValue(
                formatHighs - formatCloses
            ) && formatCloses / formatValue(CurveDataBase.valueBefore(closes, index, 1)) > DOUBLE_0_95
        }
    }

    /**
     * 计算 别名：a1 a2 ... a9 到 A
     */
    private fun fillAliasValues(curveObj: CurveObj, calculateParams: GSCalculateParams, index: Int) {
        // Ten stages are chained: each stage reads the previous stage's value at the same index,
        // so these assignments must stay in this order. A stage changes a value only when it
        // crosses bbArray under the matching flag.
        calculateParams.a1Array[index] = calculateAdjustedValue(
            curveObj,
            calculateParams.a0Array,
            calculateParams.bbArray,
            calculateParams.tkArray,
            calculateParams.tpArray,
            index
        )
        calculateParams.a2Array[index] = calculateAdjustedValue(
            curveObj,
            calculateParams.a1Array,
            calculateParams.bbArray,
            calculateParams.tkArray,
            calculateParams.tpArray,
            index
        )
        calculateParams.a3Array[index] = calculateAdjustedValue(
            curveObj,
            calculateParams.a2Array,
            calculateParams.bbArray,
            calculateParams.tkArray,
            calculateParams.tpArray,
            index
        )
        calculateParams.a4Array[index] = calculateAdjustedValue(
            curveObj,
            calculateParams.a3Array,
            calculateParams.bbArray,
            calculateParams.tkArray,
            calculateParams.tpArray,
            index
        )
        calculateParams.a5Array[index] = calculateAdjustedValue(
            curveObj,
            calculateParams.a4Array,
            calculateParams.bbArray,
            calculateParams.tkArray,
            calculateParams.tpArray,
            index
        )
        calculateParams.a6Array[index] = calculateAdjustedValue(
            curveObj,
            calculateParams.a5Array,
            calculateParams.bbArray,
            calculateParams.tkArray,
            calculateParams.tpArray,
            index
        )
        calculateParams.a7Array[index] = calculateAdjustedValue(
            curveObj,
            calculateParams.a6Array,
            calculateParams.bbArray,
            calculateParams.tkArray,
            calculateParams.tpArray,
            index
        )
        calculateParams.a8Array[index] = calculateAdjustedValue(
            curveObj,
            calculateParams.a7Array,
            calculateParams.bbArray,
            calculateParams.tkArray,
            calculateParams.tpArray,
            index
        )
        calculateParams.a9Array[index] = calculateAdjustedValue(
            curveObj,
            calculateParams.a8Array,
            calculateParams.bbArray,
            calculateParams.tkArray,
            calculateParams.tpArray,
            index
        )
        calculateParams.aArray[index] = calculateAdjustedValue(
            curveObj,
            calculateParams.a9Array,
            calculateParams.bbArray,
            calculateParams.tkArray,
            calculateParams.tpArray,
            index
        )
    }

    /**
     * When anArray crosses above bbArray and tkArray is set, the value is pulled to 0.98 times the
     * bb value, for example 10 becomes 9.8. When it crosses below and tpArray is set, it becomes
     * 1.02 times, or 10.2. Otherwise the input value passes through unchanged.
     */
    private fun calculateAdjustedValue(
        curveObj: CurveObj,
        anArray: DoubleArray,
        bbArray: DoubleArray,
        tkArray: BooleanArray,
        tpArray: BooleanArray,
        offset: Int
    ): Double {
        val crossUp = CurveDataBase.crossOver(
            anArray,
            bbArray,
            offset
        ) == 1.0 && tkArray[offset]
        val crossDown = CurveDataBase.crossOver(
            bbArray,
            anArray,
            offset
        ) == 1.0 && tpArray[offset]
        if (crossUp) {
            return bbArray[offset] * DOUBLE_0_98
        } else if (crossDown) {
            return bbArray[offset] * DOUBLE_1_02
        }
        return anArray[offset]
    }

    private fun selectValue(bb0Array: DoubleArray, bb1Array: DoubleArray, index: Int): Double {
        return if (CurveObj.isInvalidValue(bb0Array[index])) bb1Array[index] else bb0Array[index]
    }

    private fun averageOfMas(
        curveObj: CurveObj,
        ma3: Double,
        ma7: Double,
        ma13: Double,
        ma27: Double
    ): Double {
        // Int.MIN_VALUE 作为无效值标记
        return if (allValid(curveObj, ma3, ma7, ma13, ma27)) (ma3 + ma7 + ma13 + ma27) / 4 else Int.MIN_VALUE.toDouble()
    }

    private fun allValid(
        curveObj: CurveObj,
        ma3: Double,
        ma7: Double,
        ma13: Double,
        ma27: Double
    ): Boolean {
        return CurveObj.isValidValue(ma3) && CurveObj.isValidValue(ma7) && CurveObj.isValidValue(
            ma13
        ) && CurveObj.isValidValue(ma27)
    }

    private fun formatValue(d: Double): Double {
        return String.format(Locale.ROOT, "%4f", d).toDouble()
    }

    /**
     * Used only when no bar signalled. Every bar gets colour 0 if the last aArray value is at
     * least the last bbArray value, else colour 1. Zero bars returns early so that the kCount - 1
     * lookup cannot go out of range.
     */
    private fun fillColorsByLastValue(
        itemColors: Array<String>,
        colors: Array<String>,
        calculateParams: GSCalculateParams,
        kCount: Int
    ) {
        if (kCount <= 0) {
            return
        }
        val aValuesRef = calculateParams.aArray
        val bbnValuesRef = calculateParams.bbArray
        val num = aValuesRef[kCount - 1]
        val value = bbnValuesRef[kCount - 1]
        var index = 0
        while (index < kCount) {
            itemColors[index] = if (num >= value) colors[0] else colors[1]
            ++index
        }
    }

    /**
     * Bars before the first signal get the colour opposite to that signal's direction. For a first
     * up signal at index 3, bars 0 to 2 take colours[1].
     */
    private fun fillColorsByIndexFlag(
        itemColors: Array<String>,
        colors: Array<String>,
        indexParams: GSIndexParams
    ) {
        var i = 0
        while (i < indexParams.firstGSIndex) {
            if (indexParams.firstUpOrDownFlag == FLAG_UP) {
                itemColors[i] = colors[1]
            } else {
                itemColors[i] = colors[0]
            }
            ++i
        }
    }

    /**
     * Scans every declared id. If a type appears more than once, the last one with non-null data
     * wins, and null is returned when none matches.
     */
    private fun findDataByType(
        quoteData: StuffCurveStruct,
        dataIds: IntArray,
        dataType: Int
    ): DoubleArray? {
        var ret: DoubleArray? = null
        for (i in dataIds) {
            if (i == dataType) {
                val data = quoteData.getData(i)
                if (data != null) {
                    ret = data
                }
            }
        }

        return ret
    }

    companion object {
        const val TAG = "GSCalculator"
        const val INT_2 = 2
        const val INT_3 = 3
        const val INT_4 = 4
        const val INT_5 = 5
        const val INT_6 = 6
        const val INT_7 = 7
        const val INT_10 = 10
        const val INT_13 = 13
        const val INT_27 = 27
        const val DOUBLE_0_94 = 0.94
        const val DOUBLE_0_95 = 0.95
        const val DOUBLE_0_98 = 0.98
        const val DOUBLE_0_99 = 0.99
        const val DOUBLE_1_016 = 1.016
        const val DOUBLE_1_02 = 1.02
        const val DOUBLE_1_05 = 1.05
        /**
         * Compared against the integer value of dateData in calculate to choose between the V2 and
         * V1 signal rules per bar.
         */
        const val DATE_CUTOFF = 20241102
        /**
         * Direction codes kept in GSIndexParams. They match signal codes 1.0 and 2.0 written to
         * destDataIds[0].
         */
        const val FLAG_UP = 1
        const val FLAG_DOWN = 2
    }
}
