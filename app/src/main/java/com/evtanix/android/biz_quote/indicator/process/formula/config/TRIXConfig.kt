/*
 * Supplies the TRIX indicator's default formula with parameters M1 and M2 and two line styles
 * serialized once in init; each created config snapshots params when built, so later edits to
 * params do not reach it.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

class TRIXConfig : IIndicatorConfig() {

    private val lineStyleJson: String

    init {
        this.params.add(IndicatorParam("M1", 12, 1, 300))
        this.params.add(IndicatorParam("M2", 20, 1, 300))
        val lineStyle = arrayListOf(
                LineStyle("TRIX", null, 0, "blue_dark"),
                LineStyle("TRMA", null, 0, "yellow")
        )
        this.lineStyleJson = GsonUtil.toJson(lineStyle)
    }

    override fun createDefaultFormulaConfig(): AbstractFormulaConfig {
        return object : AbstractFormulaConfig() {
            private var paramJson = GsonUtil.toJson(params)

            override fun getFormulaName() = "TRIX"

            /**
             * TR is a triple EMA over M1 and TRIX its percent change from the previous bar; for
             * example TR going from 200 to 202 gives TRIX 1, and TRMA averages TRIX over M2.
             */
            override fun getFormulaCode() =
                    "TR=EMA(EMA(EMA(CLOSE,M1),M1),M1);\n" +
                            "TRIX:(TR-REF(TR,1))/REF(TR,1)*100;\n" +
                            "TRMA:MA(TRIX,M2);"

            override fun getFormulaParams(): String = paramJson

            override fun setFormulaParams(param: String) {
                paramJson = param
            }

            override fun getLineStyle(): String {
                return this@TRIXConfig.lineStyleJson
            }
        }
    }
}
