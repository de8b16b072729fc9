/*
 * Holds the high, low, optional bar count and optional amplitude shown in a box, and joins them
 * into one text line using labels read from string resources when first used.
 */
package com.zenvivo.b2c.android.drawline.helper

import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.util.stringOf
import java.text.DecimalFormat

/**
 * 框显示的数据
 */
data class BoxData(
    val maxValue: Double,
    val minValue: Double,
    val count: Int?,
    val amplitude: Double?
) {

    /**
     * 框图内的数字文字串
     */
    fun toDisplayString(format: DecimalFormat, newestPriceFormat: DecimalFormat): String {
        // Output order is count, high/low, amplitude; a null count drops its segment and trailing
        // space, and a null amplitude drops its leading space and percent sign.
        val builder = StringBuilder()
        count?.let {
            builder.append("$mKlineCountText$count ")
        }
        // Both prices use newestPriceFormat, while the amplitude uses format and the count is
        // appended unformatted.
        builder.append("$mHighAndLowPriceText${newestPriceFormat.format(maxValue)}/${newestPriceFormat.format(minValue)}")
        amplitude?.let {
            builder.append(" $mAmplitudeText${format.format(amplitude)}%")
        }
        return builder.toString()
    }

    companion object {
        private val mKlineCountText by lazy {
            stringOf(R.string.draw_line_tips_kline_count)
        }
        private val mHighAndLowPriceText by lazy {
            stringOf(R.string.draw_line_tips_high_and_low_price)
        }

        private val mAmplitudeText by lazy {
            stringOf(R.string.draw_line_tips_amplitude)
        }
    }
}
