/*
 * Converts between three fixed pairs of integer period codes in either direction, with Int and
 * String variants. Any value outside the pairs passes through unchanged.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.util

object PeriodMappingUtil {
    private const val PERIOD_CODE_A = 20480
    private const val PERIOD_CODE_A_ALT = 20481
    private const val PERIOD_CODE_B = 24576
    private const val PERIOD_CODE_B_ALT = 24577
    private const val PERIOD_CODE_C = 28672
    private const val PERIOD_CODE_C_ALT = 28673

    // 正向映射表：20480/24576/28672 转换成 20481/24577/28673
    private val forwardPeriodMap = mapOf(
        PERIOD_CODE_A to PERIOD_CODE_A_ALT,
        PERIOD_CODE_B to PERIOD_CODE_B_ALT,
        PERIOD_CODE_C to PERIOD_CODE_C_ALT
    )

    // 反向映射表：20481/24577/28673 转换成 20480/24576/28672
    private val reversePeriodMap = mapOf(
        PERIOD_CODE_A_ALT to PERIOD_CODE_A,
        PERIOD_CODE_B_ALT to PERIOD_CODE_B,
        PERIOD_CODE_C_ALT to PERIOD_CODE_C
    )

    @JvmStatic
    fun mapPeriodForward(period: Int): Int {
        // For example, 20480 gives 20481, while 20481 or 60 comes back as itself.
        return forwardPeriodMap[period] ?: period
    }

    @JvmStatic
    fun mapPeriodForwardString(period: String): String {
        // A non-numeric string makes toInt throw, and runCatching turns that into null so the
        // input is returned. For example, "abc" gives "abc" and "24576" gives "24577".
        return runCatching {
            forwardPeriodMap[period.toInt()]?.toString()
        }.getOrNull() ?: period
    }


    @JvmStatic
    fun mapPeriodReverse(period: Int): Int {
        // For example, 28673 gives 28672, while 28672 is returned unchanged.
        return reversePeriodMap[period] ?: period
    }


    @JvmStatic
    fun mapPeriodReverseString(period: String): String {
        return runCatching {
            // The string is parsed first, so "028673" also maps to "28672", but an unmapped
            // "028673"-style input would come back with its leading zero.
            reversePeriodMap[period.toInt()]?.toString()
        }.getOrNull() ?: period
    }

}
