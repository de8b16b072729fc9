/*
 * Stateless helpers that format Numbers and numeric strings and check whether a string is a plain
 * decimal number.
 */
package com.evtanix.ifind.tool.util

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.regex.Pattern

object NumberUtils {
    /**
     * Accepts an optional sign, then digits, then an optional fraction with at least one digit.
     * "1." and ".5" do not match.
     */
    private val DIGITAL_PATTERN = Pattern.compile("^[-+]?[0-9]+(\\.[0-9]+)?\$")

    fun formatWithFractionDigits(value: Number, valuePoint: Int): String {
        val numberFormat = NumberFormat.getNumberInstance()
        // Setting both bounds gives exactly valuePoint places, padding or rounding as needed. 1.5
        // with 2 gives "1.50", using the default locale's separators.
        numberFormat.maximumFractionDigits = valuePoint
        numberFormat.minimumFractionDigits = valuePoint
        return numberFormat.format(value)
    }

    fun countDecimalPlaces(value: String): Int {
        if (!value.contains('.')) {
            return 0
        }
        // Counts the characters after the first dot, so "12.345" gives 6 - 3 = 3.
        val decimalPointIndex = value.indexOf('.') + 1
        return value.length - decimalPointIndex
    }

    fun isNumeric(string: String?): Boolean {
        return if (StringUtils.isEmptyOrNull(string)) {
            false
        } else DIGITAL_PATTERN.matcher(string).matches()
    }


    fun formatTwoDecimals(num: String, defaultNum: String?): String? {
        var defaultNum = defaultNum
        if (defaultNum == null) {
            defaultNum = "--";
        }
        val formatString: String
        try {
            val f = java.lang.Double.parseDouble(num)
            val df = DecimalFormat("#0.00")
            formatString = df.format(f)
        } catch (e: Exception) { // 此处为防止乱码传进来
            return defaultNum
        }
        return formatString
    }
}
