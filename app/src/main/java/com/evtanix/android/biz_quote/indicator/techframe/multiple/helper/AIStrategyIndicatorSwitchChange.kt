/*
 * Runnable that reloads the kline tech configuration after the AI strategy indicator switch
 * changes. It takes the config data of the kline data interface, if there is any. Only when
 * TechConfigDataTransform.stuffToDataInterface2 returns true does it log and pass that data to
 * TechDataManager to notify a tech change.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper

import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechDataManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.process.TechConfigDataTransform
import com.evtanix.ifind.biz.hxlog.util.HXLog

class AIStrategyIndicatorSwitchChange : Runnable {

    companion object {
        private const val TAG = "AIStrategyIndicatorSwitchChange"
    }

    override fun run() {
        val itdi = TechDataManager.getDataInterface("kline")
        itdi?.getConfigData()?.let { configData ->
            if (TechConfigDataTransform.stuffToDataInterface2(configData)) {
                // 刷新K线指标
                HXLog.multipleSubsLogger().i(TAG,
                    "AIStrategyIndicator Gray Switch change, fresh config data")
                TechDataManager.updateDataAndNotifyTechChange(configData)
            }
        }
    }

}
