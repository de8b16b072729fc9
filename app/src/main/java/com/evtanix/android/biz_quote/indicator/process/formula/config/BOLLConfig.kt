/*
 * Supplies Bollinger band formulas: MID is MA(CLOSE,MD), and UPPER and LOWER sit WIDTH standard
 * deviations above and below it. The default config comes from createFormulaConfig(0), and a
 * positive type puts price bars ahead of the bands. Unlike the other configs shown, colors are
 * written inline as color keywords in the formula text, and getLineStyle is not overridden.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

/**
 *
 * 功能描述：
 * MID:MA(CLOSE,MD), colorblue;
 * UPPER:MID+WIDTH*STD(CLOSE,MD),colorred;
 * LOWER:MID-WIDTH*STD(CLOSE,MD), colorgreen;
 *
 **/
class BOLLConfig : IIndicatorConfig() {

    init {
        params.add(IndicatorParam("MD", 20, 5, 300))
        // Example of WIDTH: a MID of 100 with STD 3 and WIDTH 2 puts UPPER at 106 and LOWER at 94.
        params.add(IndicatorParam("WIDTH", 2, 1, 10))
    }

    /**
     * Accepts any market id, null included.
     */
    override fun isMarketSupported(marketId: String?): Boolean {
        return true
    }

    override fun createDefaultFormulaConfig(): AbstractFormulaConfig {
        // Passing 0 selects the text without DRAWBARLINE.
        return this.createFormulaConfig(0)
    }

    override fun createFormulaConfig(type: Int): AbstractFormulaConfig {
        // a positive type also draws the price bars under the bands
        val formulaText: String =
            if (type > 0) {
                "DRAWBARLINE(HIGH,OPEN,LOW,CLOSE);\nMID:MA(CLOSE,MD),colorblue;\nUPPER:MID+WIDTH*STD(CLOSE,MD),colorred;\nLOWER:MID-WIDTH*STD(CLOSE,MD),colorgreen;"
            } else {
                "MID:MA(CLOSE,MD),colorblue;\nUPPER:MID+WIDTH*STD(CLOSE,MD),colorred;\nLOWER:MID-WIDTH*STD(CLOSE,MD),colorgreen;"
            }
        // The returned object captures formulaText, so its code stays fixed for its lifetime while
        // its parameter string can still be replaced; type 1 yields four statements, and type 0 or
        // -1 yields three.
        return object : AbstractFormulaConfig() {
            private var paramValue = GsonUtil.toJson(this@BOLLConfig.params)

            override fun getFormulaName(): String {
                return "BOLL"
            }

            override fun getFormulaCode(): String {
                return formulaText
            }

            override fun getFormulaParams(): String {
                return this.paramValue
            }

            override fun setFormulaParams(param: String) {
                this.paramValue = param
            }
        }
    }

}
