/*
 * Supplies the CCI indicator. TYP averages high, low and close, using the close in place of a null
 * high or low. The single output line CCI is TYP's distance from its PERIOD0-bar average, divided
 * by 0.015 times the mean absolute deviation. Init registers the one parameter and a one-entry
 * style list, and each formula object takes a JSON snapshot of params on creation.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

/**
 *
 * 功能描述：
 * TYP:=(IF(ISNULL(HIGH),CLOSE,HIGH) + IF(ISNULL(LOW),CLOSE,LOW) + CLOSE)/3;
 * CCI:(TYP-MA(TYP,PERIOD0))/(0.015*AVEDEV(TYP,PERIOD0));
 **/
class CCIConfig : IIndicatorConfig() {

    /**
     * Only CCI is styled; TYP is assigned with := and is not an output line.
     */
    private var lineStylesJson: String

    init {
        params.add(IndicatorParam("PERIOD0", 14, 2, 100))

        lineStylesJson = GsonUtil.toJson(
            arrayListOf(
                LineStyle("CCI", colorKey = "grey")
            )
        )
    }

    override fun createDefaultFormulaConfig(): AbstractFormulaConfig {
        return object : AbstractFormulaConfig() {
            private var paramValue = GsonUtil.toJson(this@CCIConfig.params)

            override fun getFormulaCode(): String {
                // Example: TYP 110, average 100 and mean deviation 5 give (110-100)/(0.015*5) =
                // 10/0.075 ≈ 133.3.
                return "TYP:=(IF(ISNULL(HIGH),CLOSE,HIGH) + IF(ISNULL(LOW),CLOSE,LOW) + CLOSE)/3;\nCCI:(TYP-MA(TYP,PERIOD0))/(0.015*AVEDEV(TYP,PERIOD0));"
            }

            override fun getFormulaName(): String {
                // The formula text here is CCI, and the indicator name returned matches it.
                return "CCI"
            }

            override fun getFormulaParams(): String {
                return this.paramValue
            }

            /**
             * Replaces the parameter JSON as given; the outer params list is left unchanged.
             */
            override fun setFormulaParams(param: String) {
                this.paramValue = param
            }

            override fun getLineStyle(): String {
                return this@CCIConfig.lineStylesJson
            }
        }
    }

}
