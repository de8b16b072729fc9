/*
 * Adds and cancels an overlay stock on the intraday (fenshi) chart and the candlestick chart, and
 * keeps the related settings and analytics in one place. addOverlap first rejects overlaying a
 * stock onto itself and futures onto the intraday chart. It then stores the overlay in
 * SettingConfig through addOverlapStock, posts it on the event bus, and shows feedback through
 * showOverlapResult. Cancelling clears both charts and posts an empty stock info. The
 * sync-in-periods flag is stored in MMKV and broadcast whenever it changes.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap

import android.content.Context
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.evtanix.android.base_cbas.eventcapture.UnifiedCbasDataUploader
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.base_common_util.constant.ProtocalDef
import com.evtanix.android.biz_quote.core.component.fenshitab.DialogType
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig
import com.evtanix.android.biz_quote.tab.bussiness.component.pankou.PanKouSetting
import com.evtanix.busannocore.BusAnno
import com.evtanix.hxutils.util.MMKVUtils
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.uicomponents.toast.SystemToastUtils
import com.landevex.utils.CommonUtils
import com.zenvivo.event_capture_api.event.Action

/**
 * 盘口叠加弹窗辅助类，用作视图显示、配置管理、消息通信的中心。
 */
object OverlapHelper {
    /**
     * isSyncInPeriods and setSyncInPeriods must read and write this same group and key pair.
     */
    private const val MMKV_GROUP_NAME = "overlap"
    private const val SYNC_IN_PERIODS_KEY = "syncInPeriods"

    /**
     * Returned by getTradeTimeType.
     */
    enum class IntradayTradeTimeType {
        FUTURES, HONGKONG, OTHERS
    }

    /**
     * @param isFenShi 分时
     */
    private fun updateOverlapSettings(stockInfo: EQBasicStockInfo?, isFenShi: Boolean) {
        // A null stock clears nothing and posts no event.
        stockInfo ?: return
        SettingConfig.apply {
            // Passing null clears both the standard and the custom overlay for the chosen chart.
            setOverlap(stockInfo, null, isFenShi)
            setCustomOverlap(stockInfo, null, isFenShi)
        }
        // A new, empty EQBasicStockInfo is posted rather than null, so listeners still get a
        // non-null value after a cancel.
        postOverlapEvent(EQBasicStockInfo(), isFenShi)
    }

    private fun showOverlapFailure(context: Context) {
        val text = context.getString(R.string.overlap_failure)
        showToast(context, text)
    }

    private fun addOverlapStock(
        stockInfo: EQBasicStockInfo,
        overlapStockInfo: EQBasicStockInfo,
        isFenShi: Boolean,
        stockType: Int
    ): Boolean {
        var success = false
        val context = ApplicationUtil.getApplication()
        // When offline, a failure toast is shown, SettingConfig is left unchanged, and the method
        // returns false.
        if (CommonUtils.isNetworkConnected(context)) {
            if (!isFenShi) {
                // Only the candlestick path calls activateOverlapOnCurve, and it does so before
                // storing the overlay.
                SettingConfig.activateOverlapOnCurve()
            }
            // This changes the caller's overlapStockInfo object, so both the stored settings and
            // the posted event carry this stockType.
            overlapStockInfo.mStockType = stockType
            val config = SettingConfig
            config.setOverlap(stockInfo, overlapStockInfo, isFenShi)
            postOverlapEvent(overlapStockInfo, isFenShi)
            success = true
        } else {
            showOverlapFailure(context)
        }
        return success
    }

    private fun postOverlapEvent(overlapStockInfo: EQBasicStockInfo, isFenShi: Boolean) {
        // Intraday overlays go to observeStockChanged and candlestick overlays go to
        // observeStockSelected.
        if (isFenShi) {
            BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java)
                .observeStockChanged()
                .post(overlapStockInfo)
        } else {
            BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java)
                .observeStockSelected()
                .post(overlapStockInfo)
        }
    }

    private fun showOverlapResult(mode: OverlapMode, context: Context, isFenshi: Boolean) {
        // Only the two pan kou modes give feedback. SETTING_DIALOG and CHANGE_DIALOG show nothing
        // here.
        if (mode == OverlapMode.PAN_KOU_TAB || mode == OverlapMode.PAN_KOU_DIALOG) {
            // With sync on, the generic success text is shown. Otherwise the text names the chart
            // that received the overlay.
            if (isSyncInPeriods()) {
                val text = context.getString(R.string.overlap_success)
                showToast(context, text)
            } else if (isFenshi) {
                val text = context.getString(R.string.overlap_success_intraday)
                showToast(context, text)
            } else {
                val text = context.getString(R.string.overlap_success_candlestick)
                showToast(context, text)
            }
            if (mode == OverlapMode.PAN_KOU_TAB) {
                val config = SettingConfig
                // The guide needs a FragmentActivity for its fragment manager, so an application
                // context never shows it.
                if (config.isOverlapUsed()
                    && !config.isGuideShown()
                    && context is FragmentActivity
                ) {
                    val fragmentManager = context.supportFragmentManager
                    OverlapGuideDialog.showDialog(fragmentManager)
                }
            }
        }
    }

    /**
     * 盘口分时添加叠加股票
     */
    fun addOverlap(
        stockInfo: EQBasicStockInfo,
        overlapStockInfo: EQBasicStockInfo,
        stockType: Int,
        mode: OverlapMode,
        context: Context,
        isFenShi: Boolean
    ): Boolean {
        var success = false
        // There are three outcomes: a self overlay, futures on the intraday chart, or a normal
        // add. Only the normal add can return true.
        if (stockInfo.isSameStockInfo(overlapStockInfo)) {
            val text = context.getString(R.string.cannot_overlap_self)
            showToast(context, text)
        } else if (isFenShi && com.evtanix.ifind.tool.util.StockMarketUtils.isFuturesMarket(overlapStockInfo.marketId)) {
            showToast(context, "期货暂不支持叠加至分时")
            // With sync on, the futures stock is added to the candlestick chart instead. success
            // stays false, so setOverlapUsed and showOverlapResult are skipped.
            if (isSyncInPeriods()) {
                addOverlapStock(stockInfo, overlapStockInfo, false, stockType)
            }
        } else {
            success = addOverlapStock(stockInfo, overlapStockInfo, isFenShi, stockType)
            if (success) {
                // This must run before showOverlapResult, because the guide check there reads
                // isOverlapUsed.
                SettingConfig.setOverlapUsed(true)
                showOverlapResult(mode, context, isFenShi)
            }
        }
        return success
    }

    /**
     * 取消叠加
     */
    fun cancelOverlapInMode(stockInfo: EQBasicStockInfo?, mode: OverlapMode? = null) {
        // Each call posts its own event, first on the intraday channel and then on the candlestick
        // channel.
        updateOverlapSettings(stockInfo, true)
        updateOverlapSettings(stockInfo, false)
        if (mode == OverlapMode.PAN_KOU_TAB) {
            // The cancel toast uses the application context, so no activity is needed.
            val context = ApplicationUtil.getApplication()
            val text = context.getString(R.string.overlap_canceled)
            showToast(context, text)
        }
    }

    /**
     * 取消叠加，分时和K线同时取消叠加
     */
    fun cancelOverlap(stockInfo: EQBasicStockInfo?) {
        cancelOverlapInMode(stockInfo, null)
    }

    /**
     * 获取分时同步设置
     */
    fun isSyncInPeriods(): Boolean = MMKVUtils.decodeBoolean(MMKV_GROUP_NAME, SYNC_IN_PERIODS_KEY, false)

    /**
     * 设置分时同步
     */
    fun setSyncInPeriods(enabled: Boolean) {
        // The value is persisted before it is posted, so observers that call isSyncInPeriods see
        // the new value.
        MMKVUtils.encodeBoolean(MMKV_GROUP_NAME, SYNC_IN_PERIODS_KEY, enabled)
        BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java)
            .observeSyncInPeriods()
            .post(enabled)
    }

    /**
     * 按市场获取分时交易时间类型
     */
    fun getTradeTimeType(marketId: String): IntradayTradeTimeType = when {
        // Futures is checked first, so a market that matches both checks counts as FUTURES.
        com.evtanix.ifind.tool.util.StockMarketUtils.isFuturesMarket(marketId) -> IntradayTradeTimeType.FUTURES
        com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(marketId) -> IntradayTradeTimeType.HONGKONG
        else -> IntradayTradeTimeType.OTHERS
    }

    /**
     * 是否支持盘口叠加。
     *
     * @param marketId 股票的marketId
     */
    fun isPanKouOverlapAvailable(marketId: String): Boolean =
        if (PanKouSetting.isPanKouExpandable(marketId)) {
            // True only for expandable markets where overlap has been used but the pop has not
            // been shown yet.
            val config = SettingConfig
            config.isOverlapUsed() && !config.isPopShown()
        } else false


    /**
     * 分时叠加埋点
     */
    fun reportOverlapShow(stockInfo: EQBasicStockInfo) {
        // Markets whose pan kou cannot expand produce no log.
        if (!PanKouSetting.isPanKouExpandable(stockInfo.mMarket)) {
            return
        }
        val config = SettingConfig
        // status is "diejia" when an intraday overlay stock is stored and "budiejia" otherwise.
        val params = hashMapOf<String, Any>(
            "marketId" to stockInfo.mMarket,
            "secCode" to stockInfo.mStockCode,
            "tabName" to "fenshi",
            "status" to if (config.getOverlapStock(stockInfo, true) != null) "diejia" else "budiejia",
            "high" to "--",
            "name" to "--",
            "value" to "--"
        )
        UnifiedCbasDataUploader.logEventWithPrefix(
            "mob_newfenshi1",
            Action.SHOW,
            params
        )
    }

    /**
     * 分时&K线开关点击日志
     */
    fun reportOverlapClick(id: String, isChecked: Boolean, isFenShi: Boolean) {
        // Candlestick clicks are logged with tabName "day".
        val tabName = if (isFenShi) "fenshi" else "day"
        val values = mutableMapOf(
            "status" to if (isChecked) "open" else "close",
            "tabName" to tabName
        )
        UnifiedCbasDataUploader.logEventWithPrefix(
            id,
            Action.CLICK,
            values
        )
    }


    /**
     * 显示更改叠加股票弹窗
     */
    fun showChangeOverlapDialog(
        stockInfo: EQBasicStockInfo,
        dialogType: DialogType,
        context: Context,
        isFenshi: Boolean
    ) {
        // The switch click is logged before the dialog opens.
        val values = hashMapOf<String, Any>(
            "marketId" to stockInfo.mMarket,
            "stock" to stockInfo.mStockCode,
            "tabName" to dialogType.cbasPrefix
        )
        UnifiedCbasDataUploader.logEventWithPrefix(
            "mob_newfenshi_diejia_qiehuan",
            Action.CLICK,
            values
        )
        // The dialog opens in CHANGE_DIALOG mode for the current stock and chart.
        OverlapDialogV2.showDialog(
            context,
            stockInfo,
            isFenshi,
            OverlapMode.CHANGE_DIALOG,
            null
        )
    }

    fun showToast(context: Context, text: String) =
        SystemToastUtils.makeText(context, text, Toast.LENGTH_SHORT).show()

    fun cancelOverlapIfNeeded(stockInfo: EQBasicStockInfo) {
        // Markets found in neither quote list return early, so their overlay settings stay as they
        // are.
        if (!StockMarketUtils.arrayContains(ProtocalDef.QUOTE_MARKETS, stockInfo.mMarket)
            && !StockMarketUtils.arrayContains(ProtocalDef.EXTRA_QUOTE_MARKETS, stockInfo.mMarket)
        ) {
            return
        }
        // Among listed markets, the overlay is cancelled on both charts only when pan kou cannot
        // expand.
        if (!PanKouSetting.isPanKouExpandable(stockInfo.mMarket)) {
            cancelOverlap(stockInfo)
        }
    }
}
