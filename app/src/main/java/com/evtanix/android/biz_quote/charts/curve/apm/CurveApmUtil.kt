/*
 * Maps the currently selected tab of the UI manager to a short period label for curve monitoring.
 * It returns "invalid_period" when the manager is not a TabUIManager or when the tab number has no
 * mapping.
 */
package com.evtanix.android.biz_quote.charts.curve.apm

import com.evtanix.android.ui.framework.TabUIManager
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

object CurveApmUtil {

    /*
    * 获取当前的周期
    */
    fun getCurrentPeriod(): String {
        if (CurveNeedProxyUtil.curveNeedProxyApi.UIFrameUtils_getUiManager() is TabUIManager) {
            val uiManager = CurveNeedProxyUtil.curveNeedProxyApi.UIFrameUtils_getUiManager() as TabUIManager
            // 按当前 Tab 类型映射为周期标识
            return when (uiManager.currentTab) {
                21 -> "5d"
                10 -> "120m"
                11 -> "240m"
                0 -> "1m"
                1 -> "5m"
                2 -> "15m"
                3 -> "30m"
                4 -> "60m"
                5 -> "d"
                6 -> "w"
                7 -> "m"
                8 -> "q"
                9 -> "y"
                20 -> "1d"
                else -> "invalid_period"
            }
        } else {
            return "invalid_period"
        }
    }
}
