/*
 * Defines the DMI indicator. Two period parameters, M1 and M2, are registered on construction and
 * referenced by name inside a multi-statement formula. Its four output lines, DI1, DI2, ADX and
 * ADXR, each get a colour key from the line style list.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

/**
 * 实现DMI
 */
class DMIConfig : IIndicatorConfig() {

    private val lineStyleJson: String = GsonUtil.toJson(
        arrayListOf(
            LineStyle("DI1", colorKey = "yellow"),
            LineStyle("DI2", colorKey = "pink"),
            LineStyle("ADX", colorKey = "dark_green"),
            LineStyle("ADXR", colorKey = "purple")
        )
    )

    init {
        params.add(IndicatorParam("M1", 14, 1, 300))
        params.add(IndicatorParam("M2", 6, 1, 300))
    }

    override fun createDefaultFormulaConfig(): AbstractFormulaConfig {
        return object : AbstractFormulaConfig() {

            /**
             * A JSON snapshot of params taken when the object is built; later edits to params do
             * not reach it, and setFormulaParams replaces the whole string.
             */
            private var param = GsonUtil.toJson(params)

            override fun getFormulaParams(): String
                = param
            override fun setFormulaParams(param: String) {
                    this.param = param
                }

            override fun getFormulaName(): String
                = "DMI"

            /**
             * Only the statements written with a colon carry names found in lineStyleJson; those
             * written with = are not listed there.
             */
            override fun getFormulaCode(): String
                = "TR=SUM(MAX(MAX(HIGH-LOW,ABS(HIGH-REF(CLOSE,1))),ABS(LOW-REF(CLOSE,1))),M1);\n" +
                        "HD=HIGH-REF(HIGH,1);\n" +
                        "LD=REF(LOW,1)-LOW;\n" +
                        "DMP=SUM(IF(HD>0 AND HD>LD,HD,0),M1);\n" +
                        "DMM=SUM(IF(LD>0 AND LD>HD,LD,0),M1);\n" +
                        "DI1:DMP*100/TR;\n" +
                        "DI2:DMM*100/TR;\n" +
                        "ADX:MA(ABS(DI2-DI1)/(DI1+DI2)*100,M2);\n" +
                        "ADXR:(ADX+REF(ADX,M2))/2;\n"

            override fun getLineStyle(): String
                = lineStyleJson
        }
    }

}
