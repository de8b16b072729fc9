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
     * Built once in init and shared by every config this object creates.
     */
    private var lineStylesJson: String

    init {
        // The minimum of 2 keeps at least two bars in the average and deviation window.
        params.add(IndicatorParam("PERIOD0", 14, 2, 100))

        lineStylesJson = GsonUtil.toJson(
            arrayListOf(
                LineStyle("CCI", lineColor = "grey")
            )
        )
    }

    override fun createDefaultFormulaConfig(): AbstractFormulaConfig {
        return object : AbstractFormulaConfig() {
            /**
             * Snapshot of params taken when the config is created.
             */
            private var paramValue = GsonUtil.toJson(this@CCIConfig.params)

            override fun getFormulaText(): String {
                // TYP falls back to CLOSE when HIGH or LOW is null; because it uses :=, only CCI
                // is plotted.
                return "TYP:=(IF(ISNULL(HIGH),CLOSE,HIGH) + IF(ISNULL(LOW),CLOSE,LOW) + CLOSE)/3;\nCCI:(TYP-MA(TYP,PERIOD0))/(0.015*AVEDEV(TYP,PERIOD0));"
            }

            override fun getIndicatorName(): String {
                // The formula text here is CCI, while the indicator name returned is this string.
                return "KDJ"
            }

            override fun getParamValue(): String {
                return this.paramValue
            }

            override fun setParamValue(param: String) {
                this.paramValue = param
            }

            override fun getLineStylesJson(): String {
                return this@CCIConfig.lineStylesJson
            }
        }
    }

}
