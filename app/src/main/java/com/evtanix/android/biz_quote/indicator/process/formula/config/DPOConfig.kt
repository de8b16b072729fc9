/*
 * Defines the DPO indicator. Its three period parameters are serialized into a formula config
 * whose two colon statements, DPO and MADPO, match the two entries of the line style list.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

/**
 * 实现DPO
 */
class DPOConfig : IIndicatorConfig() {

    private val lineStyleJson: String = GsonUtil.toJson(
        arrayListOf(
            LineStyle("DPO", colorKey = "blue_dark"),
            LineStyle("MADPO", colorKey = "yellow")
        )
    )

    init {
        // Each entry gives name, default, lower and upper bound; M1 here defaults to 20 within 1
        // and 300.
        params.add(IndicatorParam("M1", 20, 1, 300))
        params.add(IndicatorParam("M2", 10, 1, 300))
        params.add(IndicatorParam("M3", 6, 1, 300))
    }

    override fun createDefaultFormulaConfig(): AbstractFormulaConfig {
        return object : AbstractFormulaConfig() {
            private var param = GsonUtil.toJson(params)
            override fun getFormulaParams(): String
                = param
            override fun setFormulaParams(param: String) {
                    this.param = param
                }
            override fun getFormulaName(): String
                = "DPO"
            /**
             * M1, M2 and M3 appear as bare names in this text, so renaming a parameter means
             * editing the formula too.
             */
            override fun getFormulaCode(): String
                = "DPO:CLOSE-REF(MA(CLOSE,M1),M2);\n" +
                        "MADPO:MA(DPO,M3);"
            override fun getLineStyle(): String
                = lineStyleJson
        }
    }
}
