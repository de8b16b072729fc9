/*
 * Supplies the ARBR indicator: AR and BR are computed over an M1-bar window, and A and B are
 * dotted lines holding the M2 and M3 values. The init block fills params and lineStylesJson before
 * createDefaultFormulaConfig can run. Each formula object that method returns takes a JSON
 * snapshot of params and shares the single line-style string.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

/**
 *
 * 功能描述：
 * AR:SUM(HIGH-OPEN,M1)/SUM(OPEN-LOW,M1)*100;
 * BR:SUM(MAX(0,HIGH-REF(CLOSE,1)),M1)/SUM(MAX(0,REF(CLOSE,1)-LOW),M1)*100;
 * A:M2,dotline;
 * B:M3,dotline;
 **/
class ARBRConfig : IIndicatorConfig() {

    /**
     * Serialized once in init; the entries carry the same names, in the same order, as the output
     * lines AR, BR, A and B in the formula text.
     */
    private var lineStylesJson: String

    init {
        // Each parameter name matches an identifier used in the formula text.
        params.add(IndicatorParam("M1", 26, 1, 300))
        params.add(IndicatorParam("M2", 70, 1, 100))
        params.add(IndicatorParam("M3", 150, 100, 200))

        lineStylesJson = GsonUtil.toJson(
            arrayListOf(
                LineStyle("AR", colorKey = "grey"),
                LineStyle("BR", colorKey = "orange"),
                LineStyle("A", colorKey = "red_purple"),
                LineStyle("B", colorKey = "blue")
            )
        )
    }

    /**
     * Accepts any market id, null included.
     */
    override fun isMarketSupported(marketId: String?): Boolean {
        return true
    }

    override fun createDefaultFormulaConfig(): AbstractFormulaConfig {
        return object : AbstractFormulaConfig() {
            /**
             * Serialized when the object is created, so later changes to the outer params list do
             * not reach it; setFormulaParams stores whatever string it is given without parsing
             * it.
             */
            private var paramValue = GsonUtil.toJson(this@ARBRConfig.params)

            override fun getFormulaName(): String {
                // The formula text here is AR and BR, and the indicator name returned matches it.
                return "ARBR"
            }

            override fun getFormulaCode(): String {
                return "AR:SUM(HIGH-OPEN,M1)/SUM(OPEN-LOW,M1)*100;\nBR:SUM(MAX(0,HIGH-REF(CLOSE,1)),M1)/SUM(MAX(0,REF(CLOSE,1)-LOW),M1)*100;\nA:M2,dotline;\nB:M3,dotline;"
            }

            override fun getFormulaParams(): String {
                return this.paramValue
            }

            override fun setFormulaParams(param: String) {
                this.paramValue = param
            }

            override fun getLineStyle(): String {
                return this@ARBRConfig.lineStylesJson
            }
        }
    }

}
