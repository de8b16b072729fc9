/*
 * Gives bond table rows their shared helpers: reading strings from JSON, checking and resolving
 * the lock placeholder on three restricted keys, rounding decimals, parsing a period and building
 * stockInfo. Subclasses must set hexinCode and stockName before calling parseStockInfo, which
 * reads both.
 */
package com.evtanix.ifind.market.bond.model

import android.text.TextUtils
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.permission.BondPermissionManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.StringUtils
import org.json.JSONObject
import java.math.BigDecimal

open class BondHMTableDataListValueModel : HMTableDataListValueModel() {
    companion object {
        /**
         * This value is shown in place of restricted values; isLocked compares against it, and
         * formatDecimal passes it through without rounding.
         */
        const val lockedPlaceholder = "锁"
        const val cbImpliedRatingKey = "cbImpliedRating"
        const val cbBpStrKey = "cbBpStr"
        const val cbValueKey = "cbValue"
        const val bondTypeKey = "bondType"
        const val orgImpliedRatingKey = "orgImpliedRating"
    }

    /**
     * Replaced by a new object on each parseStockInfo call, and null before the first call.
     */
    var stockInfo: EQBasicStockInfo? = null
    var hexinCode: String = ""
    var stockName: String = ""

    fun readString(itemData: JSONObject, key: String): String {
        return itemData.optString(key) ?: "--"
    }
    fun isLocked(value: String?): Boolean {
        return lockedPlaceholder == value
    }
    /**
     * True only when the key is cbImpliedRating, cbBpStr or cbValue and the value is exactly the
     * placeholder.
     */
    fun isLockedFor(key: String?, value: String): Boolean {
        return (cbImpliedRatingKey == key || cbBpStrKey == key || cbValueKey == key) &&
            isLocked(value)
    }
    // Returns the lock placeholder for restricted fields the user has no permission for, otherwise null
    fun resolveLockedValue(key: String?, isCbHistory: String?, chargeId: String?): String? {
        val hasLockedField = cbImpliedRatingKey == key || cbBpStrKey == key || cbValueKey == key
        if (!hasLockedField) return null
        // An isCbHistory of "0" checks China bond auth; any other value, null included, checks
        // charge auth for chargeId.
        val hasAuth = if (isCbHistory == "0") {
            BondPermissionManager.getInstance().hasChinaBondAuth()
        } else {
            BondPermissionManager.getInstance().hasChargeAuth(chargeId)
        }
        return if (hasAuth) null else lockedPlaceholder
    }

    /**
     * pattern is the number of decimal places. BigDecimal.valueOf keeps the decimal text of the
     * double, so "1.005" with 2 rounds half up to 1.01 and prints "1.01". Text that does not parse
     * gives "--".
     */
    fun formatDecimal(value: String, pattern: Int): String {
        if (lockedPlaceholder == value) return value
        return value.toDoubleOrNull()?.let { parsed ->
            BigDecimal.valueOf(parsed)
                .setScale(pattern, BigDecimal.ROUND_HALF_UP)
                .let { rounded ->
                    String.format("%." + pattern + "f", rounded)
                }
        } ?: "--"
    }

    /**
     * Yields 0 when StringUtils.isNumeric rejects the input or toInt throws, for example on a
     * number beyond Int range; only the throwing case is logged.
     */
    fun parsePeriod(remainingPeriodFilter: String?): Int {
        if (StringUtils.isNumeric(remainingPeriodFilter)) {
            try {
                return remainingPeriodFilter!!.toInt()
            }catch (e: java.lang.Exception) {
                ElkLogUploadManager.logDebug("AM_BOND", "remainingPeriodFilter invalid, remainingPeriodFilter is $remainingPeriodFilter")
            }
        }
        return 0
    }

    fun parseStockInfo(itemData: JSONObject) {
        val stockInfo = EQBasicStockInfo()
        // Without a nested stockInfo object, the new info keeps its default fields.
        val stockInfoJson = itemData.optJSONObject("stockInfo")
        if (stockInfoJson != null) {
            stockInfo.mStockCode = stockInfoJson.optString("hqCode")
            stockInfo.template = stockInfoJson.optString("tpl")
            stockInfo.templateExt = stockInfoJson.optString("other")
            stockInfo.mHexinCode = stockInfoJson.optString("thsCode")
            stockInfo.mMarket = stockInfoJson.optString("marketId")
        }
        // An empty code, as when the nested thsCode is blank or absent, falls back to this row's
        // hexinCode.
        if (TextUtils.isEmpty(stockInfo.mHexinCode)) {
            stockInfo.mHexinCode = hexinCode
        }
        // The name always comes from stockName, never from the nested object.
        stockInfo.mStockName = stockName
        this.stockInfo = stockInfo
    }

}
