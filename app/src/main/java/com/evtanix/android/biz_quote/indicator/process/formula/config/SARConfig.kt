/*
 * Supplies the SAR indicator's default formula with one parameter, N; each
 * createDefaultFormulaConfig call serializes the current params into a new config, and
 * setFormulaParams swaps that string without parsing it.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

class SARConfig : IIndicatorConfig() {

    init {
        this.params.add(IndicatorParam("N", 4, 1, 100))
    }

    override fun createDefaultFormulaConfig(): AbstractFormulaConfig {
        return object : AbstractFormulaConfig() {
            private var paramJson = GsonUtil.toJson(params)

            override fun getFormulaName() = "SAR"

            /**
             * SAR carries a sign, negative when SARVAL is at or above the close, and is not drawn;
             * SAR1 and SAR2 split the value into green dots above and red dots below the close.
             */
            override fun getFormulaCode() =
                    "DRAWBARLINE(HIGH,OPEN,LOW,CLOSE);\n" +
                            "SARVAL=SAR_S(N,2,20);\n" +
                            "SAR:SARVAL*(IF(SARVAL>=CLOSE,-1,1)),NODRAW;\n" +
                            "SAR1:IF(SARVAL>=CLOSE,SARVAL,NULL),CIRCLEDOT,Linethick4,COLORGREEN,NOTEXT;\n" +
                            "SAR2:IF(SARVAL<CLOSE,SARVAL,NULL),CIRCLEDOT,Linethick4,COLORRED,NOTEXT;"

            override fun getFormulaParams(): String = paramJson

            override fun setFormulaParams(param: String) {
                paramJson = param
            }
        }
    }
}
