/*
 * Fills fenShiDynamicSetting with 340f and klineSameDynamicSetting with 360f, each paired with the
 * two- to five-value weight arrays under keys 0 to 3. These are the smallest values among the
 * classes shown. With no fixed table of its own, this class relies on the lazy default in the base
 * class.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy

import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.CurveHeightStrategy
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.MainTechNotFixHeightStrategy

class CurveHeightConfigForLowDensity : AbsCurveHeightConfigStrategy() {
    init {
        fenShiDynamicSetting = mutableMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechNotFixHeightStrategy(getTwoPanelWeights(),340f))
            put(1, MainTechNotFixHeightStrategy(getThreePanelWeights(),340f))
            put(2, MainTechNotFixHeightStrategy(getFourPanelWeights(), 340f))
            put(3, MainTechNotFixHeightStrategy(getFivePanelWeights(), 340f))
        }

        // Key 2, for instance, combines 49, 17, 17, 17 with 360f.
        klineSameDynamicSetting = mutableMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechNotFixHeightStrategy(getTwoPanelWeights(),360f))
            put(1, MainTechNotFixHeightStrategy(getThreePanelWeights(),360f))
            put(2, MainTechNotFixHeightStrategy(getFourPanelWeights(), 360f))
            put(3, MainTechNotFixHeightStrategy(getFivePanelWeights(), 360f))
        }
    }

}
