/*
 * Extension helpers for Double arithmetic and formatting, and for lenient parsing of nullable
 * strings. Each arithmetic helper turns its operands into BigDecimal through toString(), so it
 * works on the decimal text rather than the binary value, then converts the result back to Double.
 * Invalid arguments are logged with Log.printStackTrace and a fallback value is returned instead
 * of throwing. The String? parsers return a default for null, empty or unparseable input.
 */
package com.evtanix.ifind.tool.util

import com.evtanix.ifind.tool.log.Log
import java.math.BigDecimal

/**
 * 两位小数
 */
private const val DEFAULT_SCALE = 2

/**
 * 解决 Double相加丢失精度的问题
 */
fun Double.add3(double: Double)= BigDecimal(this.toString()).add(BigDecimal(double.toString())).toDouble()

/**
 * 保留2位小数的四舍五入
 */
fun Double.toFixedString(pointLength: Int = DEFAULT_SCALE): String {
    return when {
        // A negative scale is logged and the value's plain toString() comes back unrounded.
        pointLength < 0 -> {
            Log.printStackTrace(IllegalArgumentException("保留的小数位数小于0"))
            this.toString()
        }
        // Zero places truncates toward zero through toInt() instead of rounding, so 2.7 gives "2"
        // and -2.7 gives "-2".
        pointLength == 0 -> {
            this.toInt().toString()
        }
        else -> {
            // Builds a pattern such as "%.2f", so 3.14159 becomes "3.14".
            String.format("%." + pointLength + "f", this)
        }
    }
}

/**
 * 保留固定小数点位数，多索用于精度相乘的运算
 */
fun Double.multiplyWithScale(double: Double, scale: Int = DEFAULT_SCALE): Double {
    // Multiplying the decimal texts keeps the exact product before rounding: 0.1 × 3 gives 0.3,
    // not 0.30000000000000004. setScale then rounds half up to scale places.
    val mulResult = BigDecimal(this.toString()).multiply(BigDecimal(double.toString()))
    return mulResult.setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()
}

/**
 * 解决 Double相乘丢失精度的问题
 */
fun Double.multiply3(double: Double) = BigDecimal(this.toString()).multiply(BigDecimal(double.toString())).toDouble()


/**
 * 解决 Double相减丢失精度的问题
 */
fun Double.subtract3(double: Double) = BigDecimal(this.toString()).subtract(BigDecimal(double.toString())).toDouble()

/**
 * 解决 Double相除丢失精度的问题
 */
fun Double.divide3(double: Double, scale: Int = DEFAULT_SCALE, roundingMode: Int = BigDecimal.ROUND_HALF_UP): Double {
    // A zero divisor or a negative scale is logged, and the dividend is returned unchanged.
    return if (double == 0.0 || scale < 0) {
        Log.printStackTrace(IllegalArgumentException("除法异常!! 被除数为0或保留的小数位数小于0"))
        this
    } else {
        // The explicit scale stops BigDecimal from throwing on a non-terminating quotient, so 1.0
        // / 3.0 gives 0.33 at scale 2.
        BigDecimal(this.toString()).divide(BigDecimal(double.toString()), scale, roundingMode).toDouble()
    }
}

fun String?.toDoubleOrDefault(defaultValue: Double = 0.0): Double {
    // Null and "" skip parsing. Any other text that fails to parse is logged and falls back to
    // defaultValue.
    if (this == null || this.isEmpty()) return defaultValue
    return try {
        this.toDouble()
    } catch (e: NumberFormatException) {
        Log.printStackTrace(e)
        defaultValue
    }
}

fun String?.toFloatOrDefault(defaultValue: Float = 0.0f): Float {
    if (this == null || this.isEmpty()) return defaultValue
    return try {
        this.toFloat()
    } catch (e: NumberFormatException) {
        Log.printStackTrace(e)
        defaultValue
    }
}

fun String?.toIntOrDefault(defaultValue: Int = 0): Int {
    if (this == null || this.isEmpty()) return defaultValue
    return try {
        this.toInt()
    } catch (e: NumberFormatException) {
        Log.printStackTrace(e)
        defaultValue
    }
}
