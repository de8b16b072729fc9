/*
 * Defines -0.0 as a missing-value marker and Int.MIN_VALUE as an invalid int; isNegativeZero uses
 * compareTo, so a plain 0.0 does not match.
 */
package com.zenvivo.android.b2c.formula.core

/**
 * 常量统计
 */
class FormulaConst {

    companion object {

        /**
         * 表示（-0.0）
         */
        const val NEGATIVE_ZERO = -0.0

        /**
         * int 类型无效数据
         */
        const val INT_MIN_VALUE = Int.MIN_VALUE


        /**
         * 判断是否为 -0.0
         */
        fun isNegativeZero(value: Double): Boolean {
            return value.compareTo(NEGATIVE_ZERO) == 0
        }
    }
}
