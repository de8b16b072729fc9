/*
 * Turns chart data into axis tick values and formats numbers as display strings. The axis path
 * starts from a list or a min/max pair and takes a minimum tick gap from getScaleFactor. It ends
 * in computeAxisValuesWithInterval, which picks a step of the form interval × power of ten and
 * lists ticks from largest to smallest. The formatting path parses text with BigDecimal, may
 * divide by 10^4, 10^8 or 10^12, and appends 万, 亿 or 万亿. getScaleFactor uses the same thresholds
 * as formatValue's automatic branch, so its result can be passed back as formatScale.
 */
package com.evtanix.ifind.tool.util

import android.text.TextUtils
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

object DataUnitUtils {
    const val percentUnit = "%"
    const val tenThousandUnit = "万"
    const val hundredMillionUnit = "亿"
    const val trillionUnit = "万亿"
    const val quadrillionUnit = "亿亿"
    const val defaultKeepDecimal = 2
    const val emptyValue = "--"
    /**
     * Default tick count. The gap computation splits the range into max(2, division - 1) parts, so
     * 5 ticks mean 4 gaps.
     */
    private const val defaultDivision = 5
    /**
     * Step multipliers tried in ascending order against the raw gap, each scaled by the power of
     * ten at or below that gap. Order matters because the first entry larger than the gap wins.
     */
    private val defaultYInterval = intArrayOf(1, 2, 3, 5, 10)

    /**
     * 计算出数值轴刻度的数值，使用默认刻度集
     * @param maxValue 数值轴取值最大值
     * @param minValue 数值轴取值最小值
     * @param needZero 是否需要包含0刻度线
     * @param minGap 两个刻度的最小间隔
     * @param division 刻度数量
     * @param addToUpOnly 刻度数量不足时只向上添加刻度
     */
    fun computeAxisValues(maxValue: Float, minValue: Float, needZero: Boolean = false,minGap : Float = 0f,division: Int = defaultDivision,addToUpOnly : Boolean = false): List<Float> {
        // Delegates with the default set, so steps are 1, 2, 3, 5 or 10 times a power of ten.
        return computeAxisValuesWithInterval(maxValue, minValue, needZero, minGap,division, addToUpOnly, defaultYInterval)
    }

    /**
     * 计算出数值轴刻度的数值
     * 这是增加了指定刻度集的版本
     * @param maxValue 数值轴取值最大值
     * @param minValue 数值轴取值最小值
     * @param needZero 是否需要包含0刻度线
     * @param minGap 两个刻度的最小间隔
     * @param division 刻度数量
     * @param addToUpOnly 刻度数量不足时只向上添加刻度
     * @param yInterval 刻度集。默认为 1、2、3、5、10
     */
    fun computeAxisValuesWithInterval(maxValue: Float, minValue: Float, needZero: Boolean = false,minGap : Float = 0f,division: Int = defaultDivision,addToUpOnly : Boolean = false,yInterval : IntArray = defaultYInterval): List<Float> {
        val tempList = ArrayList<Float>()
        // An all-zero range has no magnitude for log10, so a fixed two-tick axis from 1 down to 0
        // is returned.
        if (maxValue == 0f && minValue == 0f) {
            tempList.add(1f)
            tempList.add(0f)
            return tempList
        }
        var axisMax = maxValue
        var axisMin = minValue
        var axisGap = minGap
        // Every tick is an integer multiple of the step, so widening the range to include 0 makes
        // 0 one of the ticks.
        if (needZero) {
            axisMin = min(0f, axisMin)
            axisMax = max(0f, axisMax)
        }
        // A flat series (max == min) uses its own magnitude as the range, so the gap is not zero.
        // Worked example: max 87, min 12 and division 5 give 75 / 4 = 18.75.
        val divGap = (if (axisMax == axisMin) abs(axisMax) else axisMax.minus(axisMin)).div(max(2, division - 1))
        // This is the largest power of ten not above the gap: floor(log10 18.75) = 1, so 10.
        val log10Value = 10.0.pow(floor(log10(divGap.toDouble()))).toFloat()
        val divIntervals = FloatArray(yInterval.size)
        for (index in yInterval.indices) {
            divIntervals[index] = yInterval[index] * log10Value
        }
        // Takes the first scaled interval strictly above the gap; from 10, 20, 30, 50, 100 that is
        // 20. With the default set, the last entry normally exceeds the gap, so the fallback to
        // the first entry matters for custom sets.
        var realDivStep = divIntervals[0]
        for (divStep in divIntervals) {
            if (divGap < divStep) {
                realDivStep = divStep
                break
            }
        }

        // A caller's minimum gap overrides a smaller computed step. Comparisons with NaN are
        // false, so a NaN step stays NaN.
        axisGap = if (axisGap > realDivStep) axisGap else realDivStep

        // A negative range (max below min) makes log10 return NaN, and the method then yields an
        // empty list.
        if (axisGap.isNaN()) {
            return tempList
        }
        // Building BigDecimal from the float's string keeps values such as 0.1 exact, so repeated
        // subtraction of the step does not drift.
        val bigDecimalStep = BigDecimal(axisGap.toString())
        val bigDecimalMax = BigDecimal(axisMax.toString())
        val bigDecimalMin = BigDecimal(axisMin.toString())
        // The top tick is the maximum rounded up to a multiple of the step: ceil(87 / 20) = 5, so
        // 100.
        val maxAxis = bigDecimalMax.divide(bigDecimalStep, 0, BigDecimal.ROUND_CEILING)
            .multiply(bigDecimalStep)

        val axis = ArrayList<Float>()
        axis.add(maxAxis.toFloat())
        var index = 0
        // Steps down until a tick at or below the minimum has been added, so the ticks enclose the
        // data. The example gives 100, 80, 60, 40, 20, 0: six ticks, which already meet division.
        while (bigDecimalMin < maxAxis.subtract(BigDecimal(index).multiply(bigDecimalStep))) {
            val temp = maxAxis.subtract(BigDecimal(++index).multiply(bigDecimalStep))
            axis.add(temp.toFloat())
        }
        var first = true
        // Pads to division ticks, alternating one tick above and one below, or only above when
        // addToUpOnly. A tick that would cross zero when all data share one sign is skipped, but
        // the side still alternates; with addToUpOnly a tick is added below instead.
        while (axis.size < division) {
            // Worked example through computeAxisValuesFromStrings with max 20000 and min 19000.
            // The minimum gap of 1000 beats the computed 300, leaving ticks 20000 and 19000.
            // Padding then adds 21000 on top, 18000 below and 22000 on top.
            if (first || addToUpOnly) {
                val temp = BigDecimal(axis.first().toString()).add(bigDecimalStep).toFloat()
                if (!(axisMax <= 0f && temp > 0)) {
                    axis.add(0, temp)
                } else if (addToUpOnly) {
                    axis.add(BigDecimal(axis.last().toString()).subtract(bigDecimalStep).toFloat())
                }
            } else {
                val temp = BigDecimal(axis.last().toString()).subtract(bigDecimalStep).toFloat()
                if (!(axisMin >= 0f && temp < 0)) {
                    axis.add(temp)
                }
            }
            first = !first
        }
        return axis
    }

    /**
     * 计算出数值轴刻度的数值
     * 两个刻度的最小间隔取最大、最小值缩放倍数中较大者的十分之一
     * @param maxValue 数值轴取值最大值
     * @param minValue 数值轴取值最小值
     * @param needZero 是否需要包含0刻度线
     */
    fun computeAxisValuesFromStrings(maxValue: Float, minValue: Float, needZero: Boolean = false,division: Int = defaultDivision,yInterval : IntArray = defaultYInterval): List<Float> {
        // Float.toString may give exponent form such as 2.5E7, which BigDecimal parses. The larger
        // factor divided by ten becomes the minimum gap; 20000 has factor 10000, so the gap is
        // 1000.
        val maxDecimal = getScaleFactor(maxValue.toString(), "")
        val minDecimal = getScaleFactor(minValue.toString(), "")
        return computeAxisValuesWithInterval(maxValue, minValue, needZero,max(maxDecimal, minDecimal) / 10f, division,false, yInterval)
    }

    /**
     * 计算出数值轴刻度的数值
     * 取数值列表中的最大、最小值进行计算，NaN 按 0 处理
     * @param list 数值列表
     * @param needZero 是否需要包含0刻度线
     */
    fun computeAxisValuesFromList(list: List<Float>?, needZero: Boolean = false,division: Int = defaultDivision,addToUpOnly : Boolean = false): List<Float> {
        // Null or empty input reaches the all-zero case and yields ticks 1, 0.
        if (list.isNullOrEmpty()) {
            return computeAxisValuesFromStrings(0f, 0f, needZero)
        }
        var maxFloat = list[0]
        var minFloat = list[0]
        for (value in list) {
            // NaN compares false both ways, so it never wins a plain comparison. The extra test
            // lets the first real value replace a NaN seed taken from list[0].
            if (maxFloat < value || (maxFloat.isNaN() && !value.isNaN())) {
                maxFloat = value
            }
            if (minFloat > value || (minFloat.isNaN() && !value.isNaN())) {
                minFloat = value
            }
        }
        // An all-NaN list ends with NaN bounds, which become 0, so the axis is 1, 0.
        maxFloat = if (maxFloat.isNaN()) 0f else maxFloat
        minFloat = if (minFloat.isNaN()) 0f else minFloat
        val maxDecimal = getScaleFactor(maxFloat.toString(), "")
        val minDecimal = getScaleFactor(minFloat.toString(), "")
        return computeAxisValues(maxFloat, minFloat, needZero,max(maxDecimal, minDecimal) / 10f, division,addToUpOnly)
    }

    /**
     * 计算出刻度间隔数量级的小数位数
     * @param maxValue 数值轴取值最大值
     * @param minValue 数值轴取值最小值
     */
    fun computeDecimalScale(maxValue: Float, minValue: Float,division: Int = defaultDivision): Int {
        if (maxValue.isNaN() || minValue.isNaN()) {
            return 0
        }
        // Uses the same gap and power of ten as the axis computation and returns the decimal
        // places that power needs. Max 1 and min 0 give 0.25, power 0.1 and scale 1; gaps of 1 or
        // more yield negative scales, clamped to 0.
        val divGap = (maxValue - minValue).div(max(2, division - 1))
        val log10Value = 10.0.pow(floor(log10(divGap.toDouble()))).toFloat()
        return max(0, BigDecimal(log10Value.toString()).stripTrailingZeros().scale())
    }

    /**
     * 计算Y轴刻度间隔的数量级
     */
    fun computeStepSize(maxValue: Float, minValue: Float,division: Int = defaultDivision): Float {
        if (maxValue.isNaN() || minValue.isNaN()) {
            return 0f
        }
        // Returns only the power of ten below the gap, not the chosen step: max 87 and min 12 give
        // 10, although the axis step is 20.
        val divGap = (maxValue - minValue).div(max(2, division - 1))
        val log10Value = 10.0.pow(floor(log10(divGap.toDouble()))).toFloat()
        return BigDecimal(log10Value.toString()).toFloat()
    }


    /**
     * 数字格式化
     * 如果 u 为 %，则执行百分比格式化，固定返回带百分号的，保留小数且不做大额单位转换
     */
    fun formatValue(value: String?, u: String?, keepDecimal: Int = defaultKeepDecimal,formatScale : Long = 0, multi: Int = 1): String {
        // Missing input, the placeholder and "NaN" all map to "--".
        if (value == null || value == "" || value == emptyValue || value == "NaN") {
            return emptyValue
        }
        val finalUnit = u ?: ""
        try {

            // multi is applied before any unit logic; 0.1234 with multi 100 and unit % gives
            // 12.34%.
            val bigDecimal = BigDecimal(value).multiply(
                BigDecimal(
                    multi
                )
            )
            if (finalUnit == percentUnit) {
                val amountWithoutScalePercent = bigDecimal.setScale(keepDecimal, BigDecimal.ROUND_HALF_UP)
                return amountWithoutScalePercent.toPlainString()+finalUnit
            }
            // An explicit divisor fixes the unit, and only 1, 10^4, 10^8 and 10^12 are recognised,
            // the values getScaleFactor returns. The scaled branches replace the caller's unit
            // with 万, 亿 or 万亿. Any other divisor prints the value unscaled, without trailing
            // zeros.
            if (formatScale > 0) {
                return when (formatScale) {
                    1L -> {
                        val amountWithoutScale = bigDecimal.setScale(keepDecimal, BigDecimal.ROUND_HALF_UP)
                        amountWithoutScale.toPlainString()+finalUnit
                    }
                    10000L -> {
                        val amountWithoutScaleTrillion = bigDecimal.divide(
                            BigDecimal(
                                10000L
                            ), keepDecimal, BigDecimal.ROUND_HALF_UP)
                        amountWithoutScaleTrillion.toPlainString() +
                                tenThousandUnit
                    }
                    100000000L -> {
                        val amountWithoutScaleTrillion = bigDecimal.divide(
                            BigDecimal(
                                100000000L
                            ), keepDecimal, BigDecimal.ROUND_HALF_UP)
                        amountWithoutScaleTrillion.toPlainString() +
                                hundredMillionUnit
                    }
                    1000000000000L -> {
                        val amountWithoutScaleTrillion = bigDecimal.divide(
                            BigDecimal(
                                1000000000000L
                            ), keepDecimal, BigDecimal.ROUND_HALF_UP)
                        amountWithoutScaleTrillion.toPlainString() +
                                trillionUnit
                    }
                    else -> {
                        bigDecimal.stripTrailingZeros().toPlainString()+finalUnit
                    }
                }
            }
            // Automatic mode chooses the unit by magnitude, with mirrored thresholds for
            // negatives. 123456789 lies in [10^8, 10^12) and becomes 1.23亿; exactly 10000 becomes
            // 1.00万, while -10000 prints as -10000.00 with the caller's unit. Values of 10^16 or
            // more print plainly, and negatives below -10^12 have no lower cutoff.
            return when {
                bigDecimal.compareTo(BigDecimal(-1000000000000L)) < 0 -> {
                    val amountWithoutScaleTrillion = bigDecimal.divide(
                        BigDecimal(
                            1000000000000L
                        ), keepDecimal, BigDecimal.ROUND_HALF_UP)
                    amountWithoutScaleTrillion.toPlainString() +
                            trillionUnit
                }
                bigDecimal.compareTo(BigDecimal(-100000000)) < 0 -> {
                    val amountWithoutScaleTrillion = bigDecimal.divide(
                        BigDecimal(
                            100000000
                        ), keepDecimal, BigDecimal.ROUND_HALF_UP)
                    amountWithoutScaleTrillion.toPlainString() +
                            hundredMillionUnit
                }
                bigDecimal.compareTo(BigDecimal(-10000)) < 0 -> {
                    val amountWithoutScaleTrillion = bigDecimal.divide(
                        BigDecimal(
                            10000
                        ), keepDecimal, BigDecimal.ROUND_HALF_UP)
                    amountWithoutScaleTrillion.toPlainString() +
                            tenThousandUnit
                }
                bigDecimal.compareTo(BigDecimal(10000)) < 0 -> {
                    val amountWithoutScaleNormal = bigDecimal.setScale(keepDecimal, BigDecimal.ROUND_HALF_UP)
                    amountWithoutScaleNormal.toPlainString()+finalUnit
                }
                bigDecimal.compareTo(BigDecimal(100000000)) < 0 -> {
                    val amountWithoutScaleTrillion = bigDecimal.divide(
                        BigDecimal(
                            10000
                        ), keepDecimal, BigDecimal.ROUND_HALF_UP)
                    amountWithoutScaleTrillion.toPlainString() +
                            tenThousandUnit
                }
                bigDecimal.compareTo(BigDecimal(1000000000000L)) < 0 -> {
                    val amountWithoutScaleTrillion = bigDecimal.divide(
                        BigDecimal(
                            100000000
                        ), keepDecimal, BigDecimal.ROUND_HALF_UP)
                    amountWithoutScaleTrillion.toPlainString() +
                            hundredMillionUnit
                }
                bigDecimal.compareTo(BigDecimal(10000000000000000L)) < 0 -> {
                    val amountWithoutScaleTrillion = bigDecimal.divide(
                        BigDecimal(
                            1000000000000L
                        ), keepDecimal, BigDecimal.ROUND_HALF_UP)
                    amountWithoutScaleTrillion.toPlainString() +
                            trillionUnit
                }
                else -> {
                    bigDecimal.stripTrailingZeros().toPlainString()+finalUnit
                }
            }
        } catch (e: Exception) {
            // Unparsable text is returned unchanged, not as the placeholder.
            return value
        }
    }

    /**
     * 获取一个数值的符号
     */
    fun getSign(value: String?): Int {
        if (!TextUtils.isEmpty(value)) {
            try {
                // Every % sign is removed before parsing, so "-3.5%" gives -1. Empty, zero and
                // unparsable input all give 0.
                val v = value!!.replace(percentUnit, "")
                val bigDecimal = BigDecimal(v)
                if (bigDecimal.compareTo(BigDecimal(0)) > 0) {
                    return 1
                }
                if (bigDecimal.compareTo(BigDecimal(0)) < 0) {
                    return -1
                }
            } catch (e: Exception) {

            }
        }
        return 0
    }

    /**
     * 获取默认的刻度集
     */
    fun getDefaultYInterval(): IntArray {
        // Returns the shared array itself, so writes to it change the default set used by the axis
        // methods.
        return defaultYInterval
    }

    /**
     * 获取数值适用的缩放倍数
     */
    fun getScaleFactor(value: String?, u: String?): Long {
        // Mirrors formatValue's automatic thresholds but returns the divisor. The placeholder,
        // percent, unparsable input and values of 10^16 or more all get 1. Example: "-250000" lies
        // between -10^8 and -10^4, so it gets 10000.
        if (value == null || value == "" || value == emptyValue) {
            return 1
        }
        if (u == percentUnit) {
            return 1
        }
        return try {
            val bigDecimal = BigDecimal(value)
            when {
                bigDecimal.compareTo(BigDecimal(-1000000000000L)) < 0 -> {
                    1000000000000L
                }
                bigDecimal.compareTo(BigDecimal(-100000000)) < 0 -> {
                    100000000
                }
                bigDecimal.compareTo(BigDecimal(-10000)) < 0 -> {
                    10000
                }
                bigDecimal.compareTo(BigDecimal(10000)) < 0 -> {
                    1
                }
                bigDecimal.compareTo(BigDecimal(100000000)) < 0 -> {
                    10000
                }
                bigDecimal.compareTo(BigDecimal(1000000000000L)) < 0 -> {
                    100000000
                }
                bigDecimal.compareTo(BigDecimal(10000000000000000L)) < 0 -> {
                    1000000000000L
                }
                else -> {
                    1
                }
            }
        } catch (e: Exception) {
            return 1
        }
    }

    fun roundDoubleToString(keepNum: Int, value: Double, roundingMode: RoundingMode): String {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 rounds as the decimal 2.675
        // and HALF_UP gives 2.68 at two places.
        val bigDecimal = BigDecimal.valueOf(value)
        val intValueBigDecimal = bigDecimal.setScale(keepNum, roundingMode)
        return intValueBigDecimal.toString()
    }

    fun roundStringValue(keepNum: Int, value: String?, roundingMode: RoundingMode): String {
        // Only text that is non-empty and accepted by HexinUtils.isNumeric is rounded; anything
        // else becomes "--".
        return if (!TextUtils.isEmpty(value) && HexinUtils.isNumeric(value!!)) roundDoubleToString(keepNum, value.toDouble(), roundingMode) else emptyValue
    }

    fun formatFloatWithUnit(value: Float, unit: String?): String {
        // Float.toString may produce exponent form such as 1.0E10; BigDecimal accepts it, and
        // toPlainString writes it out in full.
        return formatStringWithUnit(value.toString(), unit)
    }

    /**
     * 笼统的数字格式化，相比 formatValue 的做大额单位转换，这个方法仅仅处理小数位对齐以及单位加到数值尾部
     */
    fun formatStringWithUnit(value: String?, unit: String?,keepDecimal: Int = -1): String {
        // Unlike formatValue, empty and "NaN" input give an empty string. An unparsable value
        // makes BigDecimal throw NumberFormatException, which is not caught here.
        return if (TextUtils.isEmpty(value) || "NaN" == value) {
            ""
        } else {
            val useValue = BigDecimal(value!!)
            // Zero prints as "0" whatever its scale. A keepDecimal of -1 skips rounding, so
            // "12.500" gives "12.5"; with keepDecimal 0 it gives "13".
            val resultValue = if (useValue.compareTo(BigDecimal.ZERO) == 0) {
                "0"
            } else {
                (if(keepDecimal >= 0) {
                    useValue.setScale(keepDecimal,BigDecimal.ROUND_HALF_UP)
                }else{
                    useValue
                } ).stripTrailingZeros().toPlainString()
            }
            return resultValue + (unit ?: "")
        }
    }
}
