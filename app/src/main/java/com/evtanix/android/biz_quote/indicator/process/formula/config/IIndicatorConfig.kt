/*
 * Base for indicator configurations: subclasses fill params during their own init and build
 * formula config objects from them.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

/**
 * 指标配置
 */
abstract class IIndicatorConfig {

    @JvmField
    val params = ArrayList<IndicatorParam>()

    abstract fun createDefaultFormulaConfig(): AbstractFormulaConfig

    /**
     * Ignores type unless overridden.
     */
    open fun createFormulaConfig(type: Int): AbstractFormulaConfig? {
        return createDefaultFormulaConfig()
    }

    open fun isMarketSupported(marketId: String?): Boolean {
        return true
    }
}
