/*
 * Fills fenShiDynamicSetting with 400f and klineSameDynamicSetting with 430f, pairing each value
 * with the weight arrays of two to five values for keys 0 to 3. The fixed table is left unset, so
 * getFixedStrategy lazily creates the base defaults, starting from defaultHeight 260f.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy

import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.CurveHeightStrategy
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.MainTechNotFixHeightStrategy

class CurveHeightConfigForNormalDensity : AbsCurveHeightConfigStrategy() {

    init {
        // Assigned in init so that the base lookups, which read these lateinit maps with no check,
        // find them already set.
        fenShiDynamicSetting = mutableMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechNotFixHeightStrategy(getTwoPanelWeights(),400f))
            put(1, MainTechNotFixHeightStrategy(getThreePanelWeights(),400f))
            put(2, MainTechNotFixHeightStrategy(getFourPanelWeights(), 400f))
            put(3, MainTechNotFixHeightStrategy(getFivePanelWeights(), 400f))
        }

        klineSameDynamicSetting = mutableMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechNotFixHeightStrategy(getTwoPanelWeights(),430f))
            put(1, MainTechNotFixHeightStrategy(getThreePanelWeights(),430f))
            put(2, MainTechNotFixHeightStrategy(getFourPanelWeights(), 430f))
            put(3, MainTechNotFixHeightStrategy(getFivePanelWeights(), 430f))
        }
    }

}
