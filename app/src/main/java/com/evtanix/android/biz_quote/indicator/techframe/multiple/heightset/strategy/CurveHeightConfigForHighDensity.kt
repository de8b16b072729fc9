/*
 * Fills the two adaptive tables for this screen class, with 415f in fenShiDynamicSetting and 450f
 * in klineSameDynamicSetting; each value is shared by all four weight arrays. No fixed table is
 * set here, so getFixedStrategy builds the base defaults on its first call.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy

import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.CurveHeightStrategy
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.MainTechNotFixHeightStrategy

class CurveHeightConfigForHighDensity : AbsCurveHeightConfigStrategy() {
    init {
        // Every key from 0 to 3 must be present, since the base lookups throw on a missing key.
        fenShiDynamicSetting = mutableMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechNotFixHeightStrategy(getTwoPanelWeights(),415f))
            put(1, MainTechNotFixHeightStrategy(getThreePanelWeights(),415f))
            put(2, MainTechNotFixHeightStrategy(getFourPanelWeights(), 415f))
            put(3, MainTechNotFixHeightStrategy(getFivePanelWeights(), 415f))
        }

        klineSameDynamicSetting = mutableMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechNotFixHeightStrategy(getTwoPanelWeights(),450f))
            put(1, MainTechNotFixHeightStrategy(getThreePanelWeights(),450f))
            put(2, MainTechNotFixHeightStrategy(getFourPanelWeights(), 450f))
            put(3, MainTechNotFixHeightStrategy(getFivePanelWeights(), 450f))
        }
    }

}
