/*
 * Defines the DMA indicator. Construction registers three bounded parameters.
 * createDefaultFormulaConfig then packs them as JSON, together with the formula text and a
 * precomputed line style list, into one formula config object.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

/**
 * 实现DMA
 */
internal class DMAConfig : IIndicatorConfig() {

    /**
     * Built once per instance and returned by every config object this instance creates; the line
     * names match the outputs the formula defines.
     */
    private val lineStyleJson: String = GsonUtil.toJson(
        arrayListOf(
            LineStyle("DDD", colorKey = "grey"),
            LineStyle("AMA", colorKey = "orange")
        )
    )

    /**
     * Runs after the base class has created params; for example, DDD_S defaults to 10 within
     * bounds 2 and 500.
     */
    init {
        params.add(IndicatorParam(DDD_S, 10, 2, 500))
        params.add(IndicatorParam(DDD_L, 50, 10, 500))
        params.add(IndicatorParam(AMA, 10, 1, 500))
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
                = "DMA"

            /**
             * The templates expand to DDD:MA(CLOSE,DDD_S)-MA(CLOSE,DDD_L); and AMA:MA(DDD,AMA);.
             */
            override fun getFormulaCode(): String
                = "$DDD:MA(CLOSE,$DDD_S)-MA(CLOSE,$DDD_L);\n$AMA:MA($DDD,$AMA);"

            override fun getLineStyle(): String
                = lineStyleJson
        }
    }

    companion object {
        private const val DDD = "DDD"
        private const val DDD_S = "DDD_S"
        private const val DDD_L = "DDD_L"
        private const val AMA = "AMA"
    }
}
