/*
 * Sets all three tables during construction, so getFixedStrategy returns these fixed entries
 * rather than building the base defaults. The fixed entries pair baseHeight 350f with 160f, 140f,
 * 120f and 120f for keys 0 to 3. Both adaptive tables use 520f with every weight array, so
 * fenShiDynamicSetting and klineSameDynamicSetting hold matching values.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy

import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.CurveHeightStrategy
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.MainTechFixHeightStrategy
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.MainTechNotFixHeightStrategy

class CurveHeightConfigForHighXXDensity : AbsCurveHeightConfigStrategy() {

    init {
        // Key 3 here, for example, yields a fixed strategy built from 350f, 4 and 120f.
        fixedSetting = mutableMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechFixHeightStrategy(baseHeight, 1, 160f))
            put(1, MainTechFixHeightStrategy(baseHeight, 2, 140f))
            put(2, MainTechFixHeightStrategy(baseHeight, 3, 120f))
            put(3, MainTechFixHeightStrategy(baseHeight, 4, 120f))
        }

        fenShiDynamicSetting = mutableMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechNotFixHeightStrategy(getTwoPanelWeights(),520f))
            put(1, MainTechNotFixHeightStrategy(getThreePanelWeights(),520f))
            put(2, MainTechNotFixHeightStrategy(getFourPanelWeights(), 520f))
            put(3, MainTechNotFixHeightStrategy(getFivePanelWeights(), 520f))
        }

        klineSameDynamicSetting = mutableMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechNotFixHeightStrategy(getTwoPanelWeights(),520f))
            put(1, MainTechNotFixHeightStrategy(getThreePanelWeights(),520f))
            put(2, MainTechNotFixHeightStrategy(getFourPanelWeights(), 520f))
            put(3, MainTechNotFixHeightStrategy(getFivePanelWeights(), 520f))
        }
    }

    companion object{
        /**
         * Only the fixed table reads this value.
         */
        private const val baseHeight = 350f
    }

}
