/*
 * Keeps shared DecimalFormat instances that round HALF_UP. Two fixed formats are created lazily on
 * first access. A configurable format stays null until initDecimalFormat builds it from a
 * DrawLineParam.
 */
package com.zenvivo.b2c.android.drawline.util

import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam

import java.math.RoundingMode
import java.text.DecimalFormat

object DrawLineFormatRepository {

    /**
     * Lazy, so the format is created on the first call to threeDigitFormat.
     */
    private val digitThreeFormat: DecimalFormat by lazy {
        val ft = DecimalFormat("0.00")
        ft.roundingMode = RoundingMode.HALF_UP
        ft
    }

    private val digitTwoFormat: DecimalFormat by lazy {
        val ft = DecimalFormat("0.00")
        ft.roundingMode = RoundingMode.HALF_UP
        ft
    }

    fun threeDigitFormat(): DecimalFormat {
        return digitThreeFormat
    }

    fun twoDigitFormat(): DecimalFormat {
        return digitTwoFormat
    }

    /**
     * Returns null until initDecimalFormat has run.
     */
    fun getDecimalFormat(): DecimalFormat? {
        return decimalFormat
    }

    /**
     * 格式化.
     * 影响因子: 小数位数
     */
    private var decimalFormat: DecimalFormat? = null

    fun initDecimalFormat(param: DrawLineParam) {
        // applyParam adjusts the "0.00" base. Rounding is set afterwards, and each call replaces
        // the previous instance.
        val df = DecimalFormat("0.00").applyParam(param)
        df.roundingMode = RoundingMode.HALF_UP
        decimalFormat = df
    }
}
