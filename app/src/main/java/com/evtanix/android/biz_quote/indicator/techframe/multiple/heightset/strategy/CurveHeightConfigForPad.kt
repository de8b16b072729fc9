/*
 * Supplies the pad layout's curve height settings by filling three ordered maps inherited from
 * AbsCurveHeightConfigStrategy, with one strategy for each key from 0 to 3. The fixed map pairs
 * the 460 main chart height with further size values. The two dynamic maps use the inherited panel
 * weight sets and differ only in their final value, 680 or 700.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.strategy

import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.CurveHeightStrategy
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.MainTechFixHeightStrategy
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.MainTechNotFixHeightStrategy

class CurveHeightConfigForPad : AbsCurveHeightConfigStrategy() {

    companion object {
        /** 主图固定高度 */
        private const val fixedHeight = 460f
    }

    init {
        // Key k is paired with k + 1 as the second argument; for example, key 2 gives 3 and 130.
        // linkedMapOf keeps the keys in insertion order.
        fixedSetting = linkedMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechFixHeightStrategy(fixedHeight, 1, 220f))
            put(1, MainTechFixHeightStrategy(fixedHeight, 2, 160f))
            put(2, MainTechFixHeightStrategy(fixedHeight, 3, 130f))
            put(3, MainTechFixHeightStrategy(fixedHeight, 4, 130f))
        }

        fenShiDynamicSetting = linkedMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechNotFixHeightStrategy(getTwoPanelWeights(), 680f))
            put(1, MainTechNotFixHeightStrategy(getThreePanelWeights(), 680f))
            put(2, MainTechNotFixHeightStrategy(getFourPanelWeights(), 680f))
            put(3, MainTechNotFixHeightStrategy(getFivePanelWeights(), 680f))
        }

        klineSameDynamicSetting = linkedMapOf<Int, CurveHeightStrategy>().apply {
            put(0, MainTechNotFixHeightStrategy(getTwoPanelWeights(), 700f))
            put(1, MainTechNotFixHeightStrategy(getThreePanelWeights(), 700f))
            put(2, MainTechNotFixHeightStrategy(getFourPanelWeights(), 700f))
            put(3, MainTechNotFixHeightStrategy(getFivePanelWeights(), 700f))
        }
    }
}
