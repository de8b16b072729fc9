/*
 * Sets all three tables in its init block, so the base class never builds its default fixed table
 * for this class. The fixed entries use baseHeight 300f instead of the base 260f. The
 * fenShiDynamicSetting entries use 450f and the klineSameDynamicSetting entries use 460f, each
 * paired with a weight array.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy

import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.CurveHeightStrategy
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.MainTechFixHeightStrategy
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.MainTechNotFixHeightStrategy

class CurveHeightConfigForHighXDensity : AbsCurveHeightConfigStrategy() {

    init {

        // This runs during construction, so the isInitialized check in getFixedStrategy is already
        // true and these entries are what it returns; the middle argument still runs 1 to 4, one
        // above the key.
        fixedSetting = mutableMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechFixHeightStrategy(baseHeight, 1, 150f))
            put(1, MainTechFixHeightStrategy(baseHeight, 2, 120f))
            put(2, MainTechFixHeightStrategy(baseHeight, 3, 100f))
            put(3, MainTechFixHeightStrategy(baseHeight, 4, 100f))
        }

        fenShiDynamicSetting = mutableMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechNotFixHeightStrategy(getTwoPanelWeights(),450f))
            put(1, MainTechNotFixHeightStrategy(getThreePanelWeights(),450f))
            put(2, MainTechNotFixHeightStrategy(getFourPanelWeights(), 450f))
            put(3, MainTechNotFixHeightStrategy(getFivePanelWeights(), 450f))
        }

        klineSameDynamicSetting = mutableMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechNotFixHeightStrategy(getTwoPanelWeights(),460f))
            put(1, MainTechNotFixHeightStrategy(getThreePanelWeights(),460f))
            put(2, MainTechNotFixHeightStrategy(getFourPanelWeights(), 460f))
            put(3, MainTechNotFixHeightStrategy(getFivePanelWeights(), 460f))
        }
    }

    companion object{
        /**
         * Private to this class and separate from the base defaultHeight.
         */
        private const val baseHeight = 300f
    }


}
