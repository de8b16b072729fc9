package com.evtanix.ifind.tool.util

import android.text.TextUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * **description**：对double型数据运算的时候进行运算    使用示例：
 * 修正double运算时  的误差。
 *   double num1 = 5.52;
 *   double num2 = 4.02;
 *   System.out.println(DoubleCalculationUtils.add2(num1,num2));
 *                  ============9.54
 *   System.out.println(num1+num2);
 *                  ============9.540000000000001
 *
 *
 *
 *   double num1  = 12.3;
 *   double num2 = 0.123;
 *
 *   System.out.println(DoubleCalculationUtils.divide2(num1,num2,2));
 *                  ===============100.0
 *
 *   System.out.println(num1/num2);
 *                  ===============100.00000000000001
 *
 *   System.out.println(DoubleCalculationUtils.divide2(num1,num2,3));
 *                 =============== 100.0
 *
 *
 */
object DoubleCalculationUtils {
    /**
     * 除法运算
     * @param num1 被除数
     * @param num2 除数
     * @param scale 保留的小数点
     * @return
     */
    fun divide2(num1: Double, num2: Double, scale: Int): Double {
        // Going through toString uses the shortest decimal form of the double, so 12.3 is taken as
        // exactly 12.3 rather than its binary approximation; dividing by zero throws
        // ArithmeticException.
        return BigDecimal(num1.toString()).divide(BigDecimal(num2.toString()), scale, RoundingMode.HALF_UP)
            .toDouble()
    }

    /**
     * 两个Double数相加，精确结果
     * @param num1
     * @param num2
     * @return
     */
    fun add2(num1: Double, num2: Double): Double {
        // NaN or infinite inputs make the BigDecimal constructor throw NumberFormatException; the
        // same holds for every method here.
        return BigDecimal(num1.toString()).add(BigDecimal(num2.toString())).toDouble()
    }

    /**
     * 两个Double数相乘，精确结果
     * @param num1
     * @param num2
     * @return
     */
    fun multiply2(num1: Double, num2: Double): Double {
        return BigDecimal(num1.toString()).multiply(BigDecimal(num2.toString())).toDouble()
    }

    const val ROUNDING_MODE = BigDecimal.ROUND_HALF_UP

    /**
     * 格式化小数点
     *
     * @param num   目标数字
     * @param scale 精度
     * @param pattern 格式化形式
     * @return 格式化字符串
     */
    fun format2(num: Double, scale: Int, pattern: String? = null): String {
        if (scale < 0) {
            throw IllegalArgumentException("The scale must be a positive integer or zero")
        }
        // Rounds half up at the given scale, so format2(2.345, 2) gives "2.35" and format2(1.0, 3)
        // gives "1.000".
        val valueDecimal = BigDecimal(num.toString()).setScale(scale, ROUNDING_MODE)
        // An empty or null pattern falls back to the plain BigDecimal string, which never uses
        // exponent notation only when the scale keeps it small; a pattern adds grouping or padding
        // as DecimalFormat defines.
        return if (!TextUtils.isEmpty(pattern)) {
            DecimalFormat(pattern).format(valueDecimal)
        } else {
            valueDecimal.toString()
        }
    }

    /**
     * 两个Double数相减，精确结果
     * @param num1
     * @param num2
     * @return
     */
    fun subtract2(num1: Double, num2: Double): Double {
        return BigDecimal(num1.toString()).subtract(BigDecimal(num2.toString())).toDouble()
    }

    const val ZERO_FORMAT = "0.0000"
}
