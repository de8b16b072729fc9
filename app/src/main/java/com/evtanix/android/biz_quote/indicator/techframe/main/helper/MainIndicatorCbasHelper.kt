package com.evtanix.android.biz_quote.indicator.techframe.main.helper

import android.text.TextUtils
import com.evtanix.android.base_cbas.eventcapture.UnifiedCbasDataUploader
import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.biz_quote.indicator.manager.MainIndicatorManager
import com.evtanix.thslogin_export.service.provide.UserInfoProvider
import com.zenvivo.event_capture_api.event.Action
import kotlin.jvm.JvmStatic

object MainIndicatorCbasHelper {

    /** 主图指标展示点位 */
    const val indicatorShowEventId = "shoufeipd_newfenshi"

    /** 主图指标点击点位 */
    const val indicatorClickEventId = "shoufeipd_KXZTKJSZ_HXChartIndicator_clickOpen"

    /** 主图切换点位*/
    const val mainChartChoiceEventId = "mob_newfenshi_mainChart_choice"

    /** 指标设置点击点位*/
    const val indexSetEventId = "mob_newfenshi_mainChartSet_indexSet"

    /**
     * Keys are the account phone number followed by the indicator type, each mapped to true once
     * its show event has been sent.
     */
    private val shownKeys = hashMapOf<String, Boolean>()

    fun isShown(key: String): Boolean {
        return shownKeys[UserInfoProvider.getPhoneNumberOrEmpty() + key] ?: false
    }

    fun markShown(key: String, isShow: Boolean) {
        val phone = UserInfoProvider.getPhoneNumberOrEmpty();
        // The stored key is phone-prefixed, matching the lookup in isShown.
        shownKeys[phone + key] = isShow
    }

    @JvmStatic
    fun reportIndicatorClick(key: String?) {
        // A null key sends no click event at all.
        key?.let {
            UnifiedCbasDataUploader.logEvent(
                indicatorClickEventId,
                Action.CLICK,
                hashMapOf<String, Any>().apply {
                    put("type", key)
                }
            )
        }
    }

    @JvmStatic
    fun reportIndexSetClick() {
        UnifiedCbasDataUploader.logEvent(indexSetEventId, Action.CLICK)
    }

    @JvmStatic
    fun reportFeeIndicators(rid: Int?, marketId: String?) {
        val mainIndicator = MainIndicatorManager.getChartIndicator(rid, marketId)
        // Empty string stands in for a missing combined indicator so the isEmpty checks below skip
        // reporting.
        val key = mainIndicator.combinedIndicator?.key ?: ""
        val indicatorKey = mainIndicator.indicator?.key ?: ""
        if (mainIndicator.combinedIndicator?.isFee == true && !TextUtils.isEmpty(key)) {
            if (!isShown(key)) {
                reportShow(key)
                markShown(key, true)
            }
        }
        if (mainIndicator.indicator?.isFee == true && !TextUtils.isEmpty(indicatorKey)) {
            if (!isShown(indicatorKey)) {
                reportShow(indicatorKey)
            }
        }
        // 纸阻已开启时上报展示
        if (!isShown("ZYZS") && MainIndicatorSettingUtil.isZyzsEnabled() && StockMarketUtils.isT1Market(marketId)){
            reportShow("ZYZS")
            // This marks indicatorKey rather than "ZYZS"; ZYZS is deduplicated only by reportShow
            // marking "ZYZS" as shown.
            markShown(indicatorKey, true)
        }
    }

    private fun reportShow(key: String) {
        // Dedup guard: each type is logged at most once per account per process, since shownKeys
        // is an in-memory map that is never cleared.
        if (!isShown(key)) {
            UnifiedCbasDataUploader.logEvent(
                indicatorShowEventId,
                Action.SHOW,
                hashMapOf<String, Any>().apply {
                    put("type", key)
                }
            )
            markShown(key, true)
        }
    }

    @JvmStatic
    fun reportPeriodChoice(period: String) {
        UnifiedCbasDataUploader.logEvent(
            mainChartChoiceEventId,
            Action.CLICK,
            hashMapOf<String, Any>().apply {
                put("tabName", period)
            }
        )
    }
}
