/*
 * Supplies the ASI indicator. The intermediate values LC through SI are built from the current bar
 * and the previous bar's close, low and open. They feed ASI, an M1-bar running sum, and ASIT, its
 * M2-bar moving average. Parameters and the two-entry style list are built in init. Every formula
 * object returned takes a JSON snapshot of params and shares the style string.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

/**
 *
 * 功能描述：
 * LC=REF(CLOSE,1);
 * AA=ABS(HIGH-LC);
 * BB=ABS(LOW-LC);
 * CC=ABS(HIGH-REF(LOW,1));
 * DD=ABS(LC-REF(OPEN,1));
 * R=IF(AA>BB AND AA>CC,AA+BB/2+DD/4,IF(BB>CC AND BB>AA,BB+AA/2+DD/4,CC+DD/4));
 * X=(CLOSE-LC+(CLOSE-OPEN)/2+LC-REF(OPEN,1));
 * SI=50*X/R*MAX(AA,BB)/3;
 * ASI:SUM(SI,M1);
 * ASIT:MA(ASI,M2);
 **/
class ASIConfig : IIndicatorConfig() {

    /**
     * Holds styles only for the output lines ASI and ASIT; LC through SI are assigned with = and
     * get no entry.
     */
    private var lineStylesJson: String

    init {
        // M1 is the SUM window and M2 the MA window in the formula.
        params.add(IndicatorParam("M1", 26, 5, 300))
        params.add(IndicatorParam("M2", 10, 1, 300))

        lineStylesJson = GsonUtil.toJson(
            arrayListOf(
                LineStyle("ASI", colorKey = "grey"),
                LineStyle("ASIT", colorKey = "orange")
            )
        )
    }

    override fun createDefaultFormulaConfig(): AbstractFormulaConfig {
        return object : AbstractFormulaConfig() {
            /**
             * Snapshot taken at creation; setFormulaParams later replaces it wholesale.
             */
            private var paramValue = GsonUtil.toJson(this@ASIConfig.params)

            override fun getFormulaName(): String {
                // The formula text here is ASI, and the indicator name returned matches it.
                return "ASI"
            }

            override fun getFormulaCode(): String {
                // R takes its main term from whichever of AA, BB or CC is largest, checked in that
                // order; for example AA=3, BB=1, CC=2, DD=0.4 gives R = 3 + 1/2 + 0.4/4 = 3.6.
                return "LC=REF(CLOSE,1);\nAA=ABS(HIGH-LC);\nBB=ABS(LOW-LC);\nCC=ABS(HIGH-REF(LOW,1));\nDD=ABS(LC-REF(OPEN,1));\nR=IF(AA>BB AND AA>CC,AA+BB/2+DD/4,IF(BB>CC AND BB>AA,BB+AA/2+DD/4,CC+DD/4));\nX=(CLOSE-LC+(CLOSE-OPEN)/2+LC-REF(OPEN,1));\nSI=50*X/R*MAX(AA,BB)/3;\nASI:SUM(SI,M1);\nASIT:MA(ASI,M2);"
            }

            override fun getFormulaParams(): String {
                return this.paramValue
            }

            override fun setFormulaParams(param: String) {
                this.paramValue = param
            }

            override fun getLineStyle(): String {
                return this@ASIConfig.lineStylesJson
            }
        }
    }
}
