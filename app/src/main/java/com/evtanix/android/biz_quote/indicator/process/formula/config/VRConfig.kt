/*
 * Supplies the VR indicator's default formula with a single parameter, PERIOD0, and one serialized
 * line style; each createDefaultFormulaConfig call returns a new config whose parameter JSON
 * starts as a snapshot of params.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

class VRConfig : IIndicatorConfig() {

    private val lineStyleJson: String

    init {
        this.params.add(IndicatorParam("PERIOD0", 26, 5, 300))
        val lineStyle = arrayListOf(
                LineStyle("VR", null, 0, "grey")
        )
        this.lineStyleJson = GsonUtil.toJson(lineStyle)
    }

    override fun createDefaultFormulaConfig(): AbstractFormulaConfig {
        return object : AbstractFormulaConfig() {
            private var paramJson = GsonUtil.toJson(params)

            override fun getFormulaName() = "VR"

            /**
             * TH, TL and TQ sum volume over PERIOD0 bars that closed up, down and flat; with TH
             * 300, TL 100 and TQ 50, VR is 100*650/250 = 260.
             */
            override fun getFormulaCode() =
                    "TH:=SUM(IF(CLOSE>REF(CLOSE,1),VOL,0),PERIOD0);\n" +
                            "TL:=SUM(IF(CLOSE<REF(CLOSE,1),VOL,0),PERIOD0);\n" +
                            "TQ:=SUM(IF(CLOSE=REF(CLOSE,1),VOL,0),PERIOD0);\n" +
                            "VR:100*(TH*2+TQ)/(TL*2+TQ);\n"

            override fun getFormulaParams(): String = paramJson

            override fun setFormulaParams(param: String) {
                paramJson = param
            }
        }
    }
}
