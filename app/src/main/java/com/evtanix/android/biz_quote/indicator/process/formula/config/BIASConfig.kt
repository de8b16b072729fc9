/*
 * Supplies the BIAS indicator: three lines give the close's percentage distance from its moving
 * average over PERIOD0, PERIOD1 and PERIOD2 bars. Init registers the three periods and a style
 * list in the same order as the output lines. Each formula object takes a JSON snapshot of params
 * when created and reads the shared style JSON.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

/**
 *
 * 功能描述：
 * BIAS1: (CLOSE-MA(CLOSE,PERIOD0))/MA(CLOSE,PERIOD0)*100;
 * BIAS2 : (CLOSE-MA(CLOSE,PERIOD1))/MA(CLOSE,PERIOD1)*100;
 * BIAS3 : (CLOSE-MA(CLOSE,PERIOD2))/MA(CLOSE,PERIOD2)*100;
 **/
class BIASConfig : IIndicatorConfig() {

    private var lineStylesJson: String

    init {
        // PERIOD0 to PERIOD2 appear verbatim in the formula text, one per output line.
        params.add(IndicatorParam("PERIOD0", 6, 1, 300))
        params.add(IndicatorParam("PERIOD1", 12, 1, 300))
        params.add(IndicatorParam("PERIOD2", 24, 1, 300))

        lineStylesJson = GsonUtil.toJson(
            arrayListOf(
                LineStyle("BIAS1", colorKey = "grey"),
                LineStyle("BIAS2", colorKey = "orange"),
                LineStyle("BIAS3", colorKey = "red_purple"),
            )
        )
    }

    override fun createDefaultFormulaConfig(): AbstractFormulaConfig {
        return object : AbstractFormulaConfig() {
            private var paramValue = GsonUtil.toJson(this@BIASConfig.params)

            override fun getFormulaName(): String {
                return "BIAS"
            }

            override fun getFormulaCode(): String {
                // Example: a close of 105 against a moving average of 100 gives (105-100)/100*100
                // = 5, meaning the close sits 5% above its average.
                return "BIAS1: (CLOSE-MA(CLOSE,PERIOD0))/MA(CLOSE,PERIOD0)*100;\nBIAS2 : (CLOSE-MA(CLOSE,PERIOD1))/MA(CLOSE,PERIOD1)*100;\nBIAS3 : (CLOSE-MA(CLOSE,PERIOD2))/MA(CLOSE,PERIOD2)*100;"
            }

            override fun getFormulaParams(): String {
                return this.paramValue
            }

            override fun setFormulaParams(param: String) {
                // Replaces the parameter JSON as given; the outer params list is left unchanged.
                this.paramValue = param
            }

            override fun getLineStyle(): String {
                return this@BIASConfig.lineStylesJson
            }
        }
    }

}
