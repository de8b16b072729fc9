/*
 * Stores per-stock, per-module expand or collapse flags in one SharedPreferences file, and turns a
 * yyyy-MM-dd date into a short label relative to server time. The reader and the writer build the
 * same key, "moduleKey-stockCode", so a flag saved by setModuleExpandStatus is what
 * getModuleExpandStatus reads back.
 */
package com.evtanix.ifind.market.detail.zijin

import android.text.TextUtils
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.util.DateUtil

object CapitalTabHelper {

    private val enabled = true

    /**
     * If either key part is null or empty it returns true without reading storage and ignores the
     * passed status; otherwise status is only the fallback used when no flag has been stored under
     * that key.
     */
    fun getModuleExpandStatus(stockCode: String?, moduleKey: String?, status: Boolean): Boolean {
        if (stockCode.isNullOrEmpty() || moduleKey.isNullOrEmpty())
            return true
        return SPConfig.readBoolean(
            MarketUtil.getContext(),
            SP_NAME_CAPITAL_TAB_MODULE_EXPAND_STATUS,
            "${moduleKey}-${stockCode}",
            status
        )
    }

    fun getDateLabel(date: String?): String {
        if (TextUtils.isEmpty(date))
            return ""
        val currentTime = ServerTimeProvider.getCurrentTimeMillis()
        val time = DateUtil.dateToTimestamp(date, "yyyy-MM-dd")
        val dif = currentTime - time
        // Elapsed milliseconds pick the label: under 86400000 (one day) gives "", under 172800000
        // (two days) gives "昨日", anything later gives MM-dd; for example, 30 hours after the
        // parsed date gives "昨日".
        return if (dif < 86400000L) {
            ""
        } else if (dif < 172800000L) {
            "昨日"
        } else DateUtil.formatMillis(time, "MM-dd")
    }

    fun getDateLabelOrNull(date: String?): String? {
        if (TextUtils.isEmpty(date))
            return ""
        val currentTime = ServerTimeProvider.getCurrentTimeMillis()
        val time = DateUtil.dateToTimestamp(date, "yyyy-MM-dd")
        val dif = currentTime - time
        return if (dif < 86400000L) {
            ""
        } else if (dif < 172800000L) {
            "昨日"
        } else if (dif < 172800000L * 2L + 86400000L) {
            DateUtil.formatMillis(time, "MM-dd")
        } else null
    }

    /**
     * The same null or empty check as the reader means nothing is stored for an incomplete key.
     */
    fun setModuleExpandStatus(stockCode: String?, moduleKey: String?, status: Boolean) {
        if (stockCode.isNullOrEmpty() || moduleKey.isNullOrEmpty())
            return
        SPConfig.writeBoolean(
            MarketUtil.getContext(),
            SP_NAME_CAPITAL_TAB_MODULE_EXPAND_STATUS,
            "${moduleKey}-${stockCode}",
            status
        )
    }

//    SharedPreference
    //名字
    private const val SP_NAME_CAPITAL_TAB_MODULE_EXPAND_STATUS = "sp_name_capital_tab_module_expand_status"
}
