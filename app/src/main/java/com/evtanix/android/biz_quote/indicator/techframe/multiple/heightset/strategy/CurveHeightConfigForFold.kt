/*
 * Supplies the adaptive height tables for one screen class: each weight array is paired with 380f
 * in fenShiDynamicSetting and with 400f in klineSameDynamicSetting. No fixed table is set here, so
 * getFixedStrategy falls back to the base class's lazily built defaults.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy

import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.CurveHeightStrategy
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.MainTechNotFixHeightStrategy

class CurveHeightConfigForFold : AbsCurveHeightConfigStrategy() {
    init {
        // Key n gets the array of n+2 weights, e.g. key 1 gets 60, 20, 20.
        fenShiDynamicSetting = mutableMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechNotFixHeightStrategy(getTwoPanelWeights(),380f))
            put(1, MainTechNotFixHeightStrategy(getThreePanelWeights(),380f))
            put(2, MainTechNotFixHeightStrategy(getFourPanelWeights(), 380f))
            put(3, MainTechNotFixHeightStrategy(getFivePanelWeights(), 380f))
        }

        klineSameDynamicSetting = mutableMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechNotFixHeightStrategy(getTwoPanelWeights(),400f))
            put(1, MainTechNotFixHeightStrategy(getThreePanelWeights(),400f))
            put(2, MainTechNotFixHeightStrategy(getFourPanelWeights(), 400f))
            put(3, MainTechNotFixHeightStrategy(getFivePanelWeights(), 400f))
        }
    }

}
