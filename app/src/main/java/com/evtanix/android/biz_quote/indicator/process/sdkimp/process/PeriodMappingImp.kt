/*
 * Translates the app's period numbers into the codes the formula library expects, using a fixed
 * table of constants.
 */
package com.evtanix.android.biz_quote.indicator.process.sdkimp.process

import com.zenvivo.android.b2c.formula.api.IPeriodMapping

/**
 *  向客户端提供编码转换实现
 */
internal class PeriodMappingImp : IPeriodMapping {

    /**
     * Only 0–4, 6–10 and 20 are mapped. Any other input, such as 5 or 11, returns
     * periodCodeDefault (16384) instead of failing.
     */
    override fun mapPeriod(bizPeriod: Int): Int {
        return when (bizPeriod) {
            0 -> periodCode0
            1 -> periodCode1
            2 -> periodCode2
            3 -> periodCode3
            4 -> periodCode4
            6 -> periodCode6
            7 -> periodCode7
            8 -> periodCode8
            9 -> periodCode9
            10 -> periodCode10
            20 -> periodCode20
            else -> {
                // 未定义的周期用默认值处理
                periodCodeDefault
            }
        }
    }

    /**
     * Because these values are const, they are inlined at every use site, so a changed value takes
     * effect only after the callers are recompiled.
     */
    companion object {

        /**
         * 各周期在公式库中的定义
         */
        const val periodCode0 = 12288
        const val periodCode1 = 12293
        const val periodCode2 = 12303
        const val periodCode3 = 12318
        const val periodCode4 = 12348
        const val periodCode6 = 20481
        const val periodCode7 = 24577
        const val periodCode8 = 24579
        const val periodCode9 = 28673
        const val periodCode10 = 12408
        // 未知周期的默认值
        const val periodCodeDefault = 16384
        const val periodCode20 = 8192
    }
}
