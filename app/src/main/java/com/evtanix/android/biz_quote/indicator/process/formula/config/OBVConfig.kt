/*
 * Supplies the OBV indicator's default formula: init registers parameter M1 and serializes the two
 * line styles once, and each createDefaultFormulaConfig call returns a fresh config with its own
 * parameter JSON but the shared style string.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

class OBVConfig : IIndicatorConfig() {

    private val lineStyleJson: String

    init {
        this.params.add(IndicatorParam("M1", 30, 2, 100))
        val lineStyle = arrayListOf(
                LineStyle("OBV", null, 0, "yellow"),
                LineStyle("MAOBV", null, 0, "blue_dark")
        )
        this.lineStyleJson = GsonUtil.toJson(lineStyle)
    }

    override fun createDefaultFormulaConfig(): AbstractFormulaConfig {
        return object : AbstractFormulaConfig() {
            private var paramJson = GsonUtil.toJson(params)

            override fun getFormulaName() = "OBV"

            /**
             * Volume is added on bars closing above the previous close, subtracted on lower closes
             * and skipped on equal ones, then divided by 10000; MAOBV averages that over M1 bars.
             */
            override fun getFormulaCode() =
                    "OBV:SUM(IF(CLOSE>REF(CLOSE,1),VOL,IF(CLOSE<REF(CLOSE,1),-VOL,0)),0)/10000;" +
                            "MAOBV:MA(OBV,M1)"

            override fun getFormulaParams(): String = paramJson

            override fun setFormulaParams(param: String) {
                paramJson = param
            }

            override fun getLineStyle(): String {
                return this@OBVConfig.lineStyleJson
            }
        }
    }
}
