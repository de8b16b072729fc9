/*
 * Sends analytics events for AI strategy indicators in sub charts through UnifiedCbasDataUploader.
 * One is a show event that counts the chart units whose tech has an AI strategy, and the other is
 * a click event for deletion. Both go through logEventWithPrefix with false as the last argument.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper

import com.evtanix.android.base_cbas.eventcapture.UnifiedCbasDataUploader
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.hasAiStrategy
import com.zenvivo.event_capture_api.event.Action

/**
 * AI智策指标相关cbas上报
 */
class AIStrategyIndicatorCBAS {

    companion object {

        private const val TRADE_STRATEGY_EVENT = "ths_mob_kandian_tradestrategy"
        /**
         * Both event names extend the base event name with a suffix.
         */
        private const val FU_INDICATOR_EVENT = TRADE_STRATEGY_EVENT + "_fuindicator"
        private const val DELETE_FU_INDICATOR_EVENT = TRADE_STRATEGY_EVENT + "_deletefuindicator"

        /**
         * 上报副图AI智策指标曝光
         */
        @JvmStatic
        fun reportShow(curveSurfaceView: CurveSurfaceView) {
            // Units whose tech is null are skipped and do not add to the count.
            var count = 0
            curveSurfaceView.allTechUnits.forEach {
                it.tech?.let { tech ->
                    if (tech.hasAiStrategy()) {
                        count += 1
                    }
                }
            }
            // If no unit matches, nothing is sent; three AI strategy techs send row = 3.
            if (count > 0) {
                val params = mutableMapOf<String, Any>()
                params["row"] = count
                UnifiedCbasDataUploader.logEventWithPrefix(FU_INDICATOR_EVENT, Action.SHOW, params, false)
            }
        }

        /**
         * 上报deletefuindicator.click
         */
        @JvmStatic
        fun reportDelete() {
            UnifiedCbasDataUploader.logEventWithPrefix(DELETE_FU_INDICATOR_EVENT, Action.CLICK, null, false)
        }
    }

}
