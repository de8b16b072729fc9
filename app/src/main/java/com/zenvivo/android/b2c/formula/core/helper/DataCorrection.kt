package com.zenvivo.android.b2c.formula.core.helper

import com.zenvivo.android.b2c.formula.model.dto.parse.FormulaCalculatedDataParser

/**
 * 用来对数据进行 Int.MIN_VALUE 纠错替换
 */
class DataCorrection {
    companion object {
        private const val INVALID_INT_TEXT = "-2147483648"
        private const val NEGATIVE_ZERO_TEXT = "-0.0"
        private val INVALID_INT_REGEX =
            Regex("(?<![\\d.])" + Regex.escape(INVALID_INT_TEXT) + "(?![\\d.eE])")

        /** 将 Int.MIN_VALUE 替换为 -0.0 */
        fun correct(content: String): String {
            // Only a standalone "-2147483648" number is replaced, not one embedded inside a longer
            // number.
            return FormulaCalculatedDataParser.normalizeNegativeZero(
                content.replace(INVALID_INT_REGEX, NEGATIVE_ZERO_TEXT)
            )
        }
    }
}
