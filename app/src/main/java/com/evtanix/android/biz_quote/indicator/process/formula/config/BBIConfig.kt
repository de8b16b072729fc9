/*
 * Supplies the BBI indicator: BBI is the mean of four moving averages of the close with windows M1
 * to M4, and line A plots the close itself. Init registers the four parameters and a two-entry
 * style list. Each formula object from createDefaultFormulaConfig takes a JSON snapshot of params
 * when created and shares the style JSON.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

/**
 *
 * 功能描述：
 * BBI:(MA(CLOSE,M1)+MA(CLOSE,M2)+MA(CLOSE,M3)+MA(CLOSE,M4))/4;
 * A:CLOSE;
 *
 **/
class BBIConfig : IIndicatorConfig() {

    private var lineStylesJson: String

    init {
        // M1 to M4 map one to one onto the four MA windows in the formula text.
        params.add(IndicatorParam("M1", 6, 1, 300))
        params.add(IndicatorParam("M2", 6, 1, 300))
        params.add(IndicatorParam("M3", 12, 1, 300))
        params.add(IndicatorParam("M4", 24, 1, 300))

        lineStylesJson = GsonUtil.toJson(
            arrayListOf(
                LineStyle("BBI", colorKey = "yellow"),
                LineStyle("A", colorKey = "blue_dark")
            )
        )
    }

    override fun createDefaultFormulaConfig(): AbstractFormulaConfig {
        return object : AbstractFormulaConfig() {
            private var paramValue = GsonUtil.toJson(this@BBIConfig.params)

            override fun getFormulaName(): String {
                return "BBI"
            }

            override fun getFormulaCode(): String {
                // Example: moving averages of 10, 11, 12 and 13 give BBI = 46/4 = 11.5. The text
                // ends with a newline after the last statement.
                return "BBI:(MA(CLOSE,M1)+MA(CLOSE,M2)+MA(CLOSE,M3)+MA(CLOSE,M4))/4;\nA:CLOSE;\n"
            }

            override fun getFormulaParams(): String {
                return this.paramValue
            }

            override fun setFormulaParams(param: String) {
                // Replaces the parameter JSON as given; the outer params list is left unchanged.
                this.paramValue = param
            }

            override fun getLineStyle(): String {
                return this@BBIConfig.lineStylesJson
            }
        }
    }

}
