/*
 * Defines the EXPMA indicator with four period parameters, P1 to P4, one for each output line MA1
 * to MA4. It picks the formula text from the requested type and writes colours inline instead of
 * supplying a line style. It also reports every market as supported.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

/**
 * 实现EXPMA
 */
class EXPMAConfig : IIndicatorConfig() {

    init {
        // The defaults 5, 10, 20 and 60 share bounds 1 and 300.
        params.add(IndicatorParam("P1", 5, 1, 300))
        params.add(IndicatorParam("P2", 10, 1, 300))
        params.add(IndicatorParam("P3", 20, 1, 300))
        params.add(IndicatorParam("P4", 60, 1, 300))
    }

    override fun createDefaultFormulaConfig(): AbstractFormulaConfig {
        // The non-null assertion holds because createFormulaConfig here always returns a new
        // object.
        return createFormulaConfig(0)!!
    }

    override fun createFormulaConfig(type: Int): AbstractFormulaConfig? {
        // A positive type adds the DRAWKLINE1 statement before the four MA lines; otherwise only
        // the lines are drawn.
        val formula = if (type > 0) {
            "DRAWKLINE1(HIGH,OPEN,LOW,CLOSE);\n" +
                    "MA1:EMA(CLOSE,P1),colorbrown;\n" +
                    "MA2:EMA(CLOSE,P2),colorgreen;\n" +
                    "MA3:EMA(CLOSE,P3),colorblue;\n" +
                    "MA4:EMA(CLOSE,P4),colorgray;"
        } else {
            "MA1:EMA(CLOSE,P1),colorbrown;\n" +
                    "MA2:EMA(CLOSE,P2),colorgreen;\n" +
                    "MA3:EMA(CLOSE,P3),colorblue;\n" +
                    "MA4:EMA(CLOSE,P4),colorgray;"
        }
        return object : AbstractFormulaConfig() {
            private var param = GsonUtil.toJson(params)
            override fun getFormulaParams(): String
                = param
            override fun setFormulaParams(param: String) {
                    this.param = param
                }
            override fun getFormulaName(): String
                = "EXPMA"
            override fun getFormulaCode(): String
                = formula
        }
    }

    override fun isMarketSupported(marketId: String?): Boolean {
        return true
    }
}
