/*
 * Defines the ENE indicator, whose formula text depends on the requested type while the three
 * parameters stay the same. Colours are written inline in each statement, so no line style is
 * supplied. The indicator reports every market as supported, null included.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

/**
 * 实现ENE
 */
class ENEConfig : IIndicatorConfig() {

    init {
        params.add(IndicatorParam("N", 10, 2, 120))
        params.add(IndicatorParam("M1", 11, 2, 120))
        params.add(IndicatorParam("M2", 9, 2, 120))
    }

    override fun createDefaultFormulaConfig(): AbstractFormulaConfig {
        // The default is type 0, the variant without the candle drawing statement.
        return createFormulaConfig(0)
    }

    override fun createFormulaConfig(type: Int): AbstractFormulaConfig {
        // Any positive type, for example 1, prefixes a DRAWKLINE1 statement reading HIGH, OPEN,
        // LOW and CLOSE; 0 and negative types give only the UPPER, ENE and LOWER lines.
        val formula = if (type > 0) {
            "DRAWKLINE1(HIGH,OPEN,LOW,CLOSE);\n" +
                    "UPPER:(1+M1/100)*MA(CLOSE,N),colorred;\n" +
                    "ENE:(2+M1/100-M2/100)*MA(CLOSE,N)/2,colorgreen;\n" +
                    "LOWER:(1-M2/100)*MA(CLOSE,N),coloryellow;"
        } else {
            "UPPER:(1+M1/100)*MA(CLOSE,N),colorred;\n" +
                    "ENE:(2+M1/100-M2/100)*MA(CLOSE,N)/2,colorgreen;\n" +
                    "LOWER:(1-M2/100)*MA(CLOSE,N),coloryellow;"
        }
        return object : AbstractFormulaConfig() {
            private var param = GsonUtil.toJson(params)
            override fun getFormulaParams(): String
                = param
            override fun setFormulaParams(param: String) {
                    this.param = param
                }
            override fun getFormulaName(): String
                = "ENE"
            override fun getFormulaCode(): String
                = formula
        }
    }

    override fun isMarketSupported(marketId: String?): Boolean {
        return true
    }
}
