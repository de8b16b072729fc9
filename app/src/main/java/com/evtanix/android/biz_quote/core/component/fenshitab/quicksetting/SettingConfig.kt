/*
 * Keeps per-user quick settings for chart overlap (comparison) stocks, backed by a
 * shared-preference file whose name includes the current user id. Public setters and getters
 * choose between a regular and a custom key family, then go through saveOverlap or
 * loadOverlapStock. Those build a key from the origin stock's code and market and the intraday or
 * K-line choice, and store the overlap stock as one '&'-joined string. Three boolean flags record
 * whether overlap data is used and whether two bubbles have been shown. activateOverlapOnCurve
 * switches the curve adjust mode and notifies listeners.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting

import android.app.Application
import android.view.Gravity
import android.widget.Toast
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapHelper
import com.evtanix.android.biz_quote.tab.bussiness.component.pankou.PanKouSetting
import com.evtanix.busannocore.BusAnno
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.uicomponents.toast.HXToast

/**
 * 快捷设置管理
 */
object SettingConfig {
    private const val TAG = "SettingConfig"

    /**
     * Held only in memory, starts true and is changed only through setEnabled; nothing in this
     * object reads it except isEnabled.
     */
    private var enabled = true

    /** enabled **/
    val isEnabled: Boolean
        get() = enabled

    /** true **/
    const val FLAG_Q_TRUE = true

    /** 13 **/
    const val ITEM_13 = 13

    /** false **/
    const val FLAG_C_FALSE = false

    /** 14 **/
    const val ITEM_14 = 14

    /** true **/
    const val FLAG_D_TRUE = true

    /** 15 **/
    const val ITEM_15 = 15

    /** 15 **/
    const val ITEM_15_ALT = 15

    /** 16 **/
    const val ITEM_16 = 16

    /** false **/
    const val FLAG_R_FALSE = false

    /** 17 **/
    const val ITEM_17 = 17

    /** 18 **/
    const val ITEM_18 = 18

    /** 19 **/
    const val ITEM_19 = 19

    /** 20 **/
    const val ITEM_20 = 20

    /** 21 **/
    const val ITEM_21 = 21

    /** 22 **/
    const val ITEM_22 = 22

    /** 23 **/
    const val ITEM_23 = 23

    /** 24 **/
    const val ITEM_24 = 24

    /** 25 **/
    const val ITEM_25 = 25

    /** 26 **/
    const val ITEM_26 = 26

    /** 对比数据Sp-Key **/
    const val overlapUsedKey = "sp_key_overlap_used"

    /** 引导气泡Sp-Key **/
    const val overlapGuideShownKey = "sp_key_overlap_guide_has_show"

    /** 更多气泡Sp-Key **/
    const val overlapPopShownKey = "sp_key_overlap_pop_has_show"

    /** 27 **/
    const val ITEM_27 = 27

    const val MODE_1 = 1

    const val MODE_2 = 2

    const val MODE_3 = 3

    const val MODE_5 = 5

    const val MODE_6 = 6

    const val MODE_7 = 7

    const val KIND_0 = 0

    const val KIND_1 = 1

    const val KIND_2 = 2

    const val KIND_3 = 3

    const val KIND_4 = 4

    const val KIND_5 = 5

    const val TYPE_1 = 1

    const val TYPE_2 = 2

    const val TYPE_5 = 5

    const val TYPE_6 = 6

    const val TYPE_7 = 7

    const val TYPE_8 = 8

    const val TYPE_9 = 9

    const val TYPE_10 = 10

    const val TYPE_11 = 11

    const val TYPE_12 = 12

    fun setCustomOverlap(
        originStockInfo: EQBasicStockInfo,
        overlapStockInfo: EQBasicStockInfo?,
        isFenShi: Boolean
    ) {
        // Passing custom = true writes under the "sp_key_custom_overlap_" keys, so custom entries
        // never overwrite the ones written by setOverlap.
        saveOverlap(originStockInfo, overlapStockInfo, isFenShi, true)
    }

    /**
     * 根据[originStockInfo]及[isFenShi]来获取对比自选股
     */

    fun getCustomOverlapStock(
        originStockInfo: EQBasicStockInfo,
        isFenShi: Boolean
    ): EQBasicStockInfo? = loadOverlapStock(originStockInfo, isFenShi, true)

    /**
     * 根据[originStockInfo]及[isFenShi]来设置对比自股
     */

    fun setOverlap(
        originStockInfo: EQBasicStockInfo,
        overlapStockInfo: EQBasicStockInfo?,
        isFenShi: Boolean
    ) {
        // custom = false targets the regular key family; a null overlap stock is passed on as a
        // null value.
        saveOverlap(originStockInfo, overlapStockInfo, isFenShi, false)
    }

    /**
     * 根据[originStockInfo]及[isFenShi]来获取对比自选股
     */

    fun getOverlapStock(
        originStockInfo: EQBasicStockInfo,
        isFenShi: Boolean
    ): EQBasicStockInfo? = loadOverlapStock(originStockInfo, isFenShi, false)

    /**
     * 是否使用对比数据
     */

    fun isOverlapUsed(): Boolean {
        // Returns false until setOverlapUsed has stored a value for the current user.
        return SPUtils.getBooleanDefault(getSpName(), overlapUsedKey, false)
    }

    /**
     * 设置是否使用对比数据
     */

    fun setOverlapUsed(status: Boolean) {
        // Written to the same user-scoped preference file that isOverlapUsed reads, so a change of
        // user id reads a separate value.
        SPUtils.commitBooleanDefault(getSpName(), overlapUsedKey, status)
    }

    /**
     * 获取引导气泡经是否展示过
     */

    fun isGuideShown(): Boolean =
        SPUtils.getBooleanDefault(
            getSpName(),
            overlapGuideShownKey,
            false
        )

    /**
     * 设置引导气泡经展示状态
     */

    fun setGuideShown(status: Boolean) {
        SPUtils.commitBooleanDefault(getSpName(), overlapGuideShownKey, status)
    }

    /**
     * 获取更多气泡是否展示过
     */

    fun isPopShown(): Boolean =
        SPUtils.getBooleanDefault(
            getSpName(),
            overlapPopShownKey,
            false
        )

    /**
     * 设置更多气泡展示状态
     */

    fun setPopShown(status: Boolean) {
        SPUtils.commitBooleanDefault(getSpName(), overlapPopShownKey, status)
    }

    /**
     * 显示叠加Toggle Toast
     */

    private fun showToggleToast(application: Application) {
        // The string resource is fetched from the Application passed in, so this works without an
        // Activity; activateOverlapOnCurve posts it to the UI thread.
        HXToast.showTypedToast(
            application,
            application.resources.getString(R.string.overlap_toggle_cfq),
            Toast.LENGTH_SHORT,
            Gravity.BOTTOM,
            0,
            700
        )
    }

    /**
     * 获取对比数据id
     */

    private fun buildStockId(originStockInfo: EQBasicStockInfo): String =
        "${originStockInfo.mStockCode}${originStockInfo.mMarket}"

    /**
     * 获取用户对应sp_name
     */

    private fun getSpName(): String = "sp_name_overlap_${MiddlewareProxy.getUserId()}"

    /**
     * 根据[originStockInfo]及[isFenShi]来获取对比数据sp-key
     */

    private fun getOverlapSpKey(
        originStockInfo: EQBasicStockInfo,
        isFenShi: Boolean,
        custom: Boolean = false
    ): String = buildSpKey(originStockInfo, isFenShi, custom)

    /**
     * Produces one of four keys from isFenShi and custom. For example, code "600000", market "17",
     * isFenShi = true and custom = false give "sp_key_overlap_fenshi_60000017".
     */
    private fun buildSpKey(
        originStockInfo: EQBasicStockInfo,
        isFenShi: Boolean,
        custom: Boolean = false
    ): String =
        when {
            // The combined case must come first; otherwise the isFenShi branch would match and
            // custom intraday entries would share the regular key.
            isFenShi && custom -> {
                "sp_key_custom_overlap_fenshi_${buildStockId(originStockInfo)}"
            }
            isFenShi -> {
                "sp_key_overlap_fenshi_${buildStockId(originStockInfo)}"
            }
            custom -> {
                "sp_key_custom_overlap_kline_${buildStockId(originStockInfo)}"
            }
            else -> {
                "sp_key_overlap_kline_${buildStockId(originStockInfo)}"
            }
        }

    /**
     * 加载对比数据
     */

    private fun loadOverlapStock(
        originStockInfo: EQBasicStockInfo,
        isFenShi: Boolean,
        custom: Boolean
    ): EQBasicStockInfo? {
        val spKey = getOverlapSpKey(originStockInfo, isFenShi, custom)
        // A missing entry only goes on to a second read when PanKouSetting reports the origin
        // market as expandable; otherwise it returns null straight away.
        val storeValue = SPUtils.getStringDefault(getSpName(), spKey) ?: run {
            if (!PanKouSetting.isPanKouExpandable(originStockInfo.marketId)) {
                return null
            }
            SPUtils.getStringDefault(getSpName(), buildSpKey(originStockInfo, isFenShi, custom))
                ?: return null
        }
        // Values are written by saveOverlapStock as name&code&market&type, so exactly four parts
        // are expected; any other count, such as a name that itself contains '&', gives null.
        val storeValues = storeValue.split("&")
        if (storeValues.size != 4) {
            return null
        }
        return EQBasicStockInfo().also {
            it.mStockName = storeValues[0]
            it.mStockCode = storeValues[1]
            it.mMarket = storeValues[2]
            // The fourth field is the stock type that saveOverlapStock wrote from an Int, parsed
            // back here.
            it.mStockType = storeValues[3].toInt()
        }
    }

    /**
     * 保存对比数据
     */

    private fun saveOverlapStock(
        originStockInfo: EQBasicStockInfo,
        isFenShi: Boolean,
        custom: Boolean,
        overlapStockInfo: EQBasicStockInfo?
    ) {
        // The string layout must match the four-field split in loadOverlapStock, with the fields
        // in the same order.
        SPUtils.commitStringDefault(
            getSpName(),
            getOverlapSpKey(originStockInfo, isFenShi, custom),
            if (overlapStockInfo == null) null else "${overlapStockInfo.mStockName}&${overlapStockInfo.mStockCode}&${overlapStockInfo.mMarket}&${overlapStockInfo.mStockType}"
        )
    }

    /**
     * 针对设置了兼容到分时和日k的数据进行保存
     */

    private fun saveOverlapWithCompat(
        originStockInfo: EQBasicStockInfo,
        custom: Boolean,
        overlapStockInfo: EQBasicStockInfo?
    ) {
        // The K-line entry always takes the new overlap stock, even when the intraday entry below
        // is cleared.
        saveOverlapStock(originStockInfo, false, custom, overlapStockInfo)
        // isSaveInCompatible = true means that if the two stocks have different trade-time types,
        // the intraday entry is written as null and not left stale.
        saveOverlapIntraDay(originStockInfo, custom, overlapStockInfo, true)
    }

    /**
     * 保存叠加自选股，若时间类型不一致，根据[isSaveInCompatible]判断是否需要兼容日k
     */

    private fun saveOverlapIntraDay(
        originStockInfo: EQBasicStockInfo,
        custom: Boolean,
        overlapStockInfo: EQBasicStockInfo?,
        isSaveInCompatible: Boolean = true
    ) {
        if (overlapStockInfo != null) {
            // The trade-time types come from OverlapHelper, using the market ids of the origin
            // stock and the overlap stock.
            val type = OverlapHelper.getTradeTimeType(originStockInfo.marketId)
            val type2 = OverlapHelper.getTradeTimeType(overlapStockInfo.marketId)
            // With different trade-time types, the overlap stock is never written to the intraday
            // key. It is only logged, and the key is cleared when isSaveInCompatible is set.
            if (type != type2) {
                HXLog.quoteLogger().i(
                    TAG,
                    "saveOverlapIntraDay time not same, {}, {}",
                    originStockInfo,
                    overlapStockInfo
                )
                if (isSaveInCompatible) {
                    saveOverlapStock(originStockInfo, true, custom, null)
                }
            } else {
                saveOverlapStock(originStockInfo, true, custom, overlapStockInfo)
            }
        } else {
            // Clearing the overlap (null) always clears the intraday entry, whatever the
            // trade-time types.
            saveOverlapStock(originStockInfo, true, custom, null)
        }
    }

    /**
     * 指定[originStockInfo]及[isFenShi]保存对比数据
     */

    private fun saveOverlap(
        originStockInfo: EQBasicStockInfo,
        overlapStockInfo: EQBasicStockInfo?,
        isFenShi: Boolean,
        custom: Boolean
    ) {
        // When the origin market is expandable and OverlapHelper reports syncing across periods,
        // both the K-line and the intraday keys are written and isFenShi is ignored. Otherwise
        // only the key selected by isFenShi changes.
        if (PanKouSetting.isPanKouExpandable(originStockInfo.marketId) && OverlapHelper.isSyncInPeriods()) {
            saveOverlapWithCompat(originStockInfo, custom, overlapStockInfo)
        } else {
            saveOverlapStock(originStockInfo, isFenShi, custom, overlapStockInfo)
        }
    }

    /**
     * * 设置[enabled]
     */

    fun setEnabled(enabled: Boolean) {
        // Changes only the in-memory flag, so the value resets to true when the process restarts.
        this.enabled = enabled
    }

    /**
     * * 激活叠加
     */

    fun activateOverlapOnCurve() {
        // Does nothing when there is no runtime data manager. When adjustMode is already 10, the
        // branch below is skipped as well, so repeat calls neither post an event nor show a toast.
        if (MiddlewareProxy.getRuntimeDataManager() != null) {
            val struct: CurveRuntimeDataStruct = MiddlewareProxy.getRuntimeDataManager().curveData
            if (struct.adjustMode != 10) {
                // The runtime curve data is updated, the value is persisted through
                // saveCfqSetting, and listeners are then told through the event bus, in that
                // order.
                struct.adjustMode = 10
                MiddlewareProxy.saveCfqSetting(10)
                // Posts FLAG_Q_TRUE on the klineTechSetting event of the quick-setting event
                // proxy.
                BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java)
                    .klineTechSetting().post(FLAG_Q_TRUE)
                val application = HexinApplication.getApplication()
                // The toast is shown on the UI thread so this method can be called from any
                // thread.
                GlobalHandler.runOnUiThread {
                    showToggleToast(
                        application
                    )
                }
            }
        }
    }
}
