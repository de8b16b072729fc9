/*
 * Remembers, for each trading account and each stock, the day a share dialog and a login dialog
 * were last recorded, so a caller can skip a dialog already shown today. Records live in a map
 * keyed by user id, broker qsId and login account. The map is loaded from a JSON file under the
 * cache directory when a Recorder is built, and the whole file is rewritten after each
 * recordDialogShown. shouldShowDialog must run before recordDialogShown, because it sets the
 * lateinit current account and stock that the recording step reads. Every method first lets
 * PatchProxy handle the call and returns that result when it reports the call supported.
 */
package com.evtanix.ifind.weituo.bsPoint

import android.text.TextUtils
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.weituo.TradeProxy
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager
import com.evtanix.ifind.weituo.yyb.BaseAccount
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.Date

class Recorder {

    /**
     * One stock's entry. Each date is compared by exact string equality with getTodayDate, and it
     * is empty when that dialog has not been recorded.
     */
    data class StockInfo(
        var stockCode: String = "", // 股票代码
        var showShareDialogDate: String = "", // 显示分享对话框的日期
        var showLoginDialogDate: String = ""  // 显示登录对话框的日期
    ) {

        @Throws(JSONException::class)
        fun toJson(): JSONObject {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 88430, arrayOf(), JSONObject::class.java)
            if (result.isSupported) {
                return result.result as JSONObject
            }
            // These keys are the same ones fromJson reads, so a saved entry round-trips unchanged.
            return JSONObject().apply {
                put(stockCodeKey, stockCode)
                put(
                    shareBSDateKey,
                    showShareDialogDate
                )
                put(
                    showLoginDateKey,
                    showLoginDialogDate
                )
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
            const val stockCodeKey = "stockCode"
            const val shareBSDateKey = "shareBSDate"
            const val showLoginDateKey = "showLoginDate"
            fun fromJson(jsonObject: JSONObject?): StockInfo {
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(jsonObject),
                    this,
                    changeQuickRedirect,
                    false,
                    88435,
                    arrayOf<Class<*>>(JSONObject::class.java),
                    StockInfo::class.java
                )
                if (result.isSupported) {
                    return result.result as StockInfo
                }
                // A null object yields an entry with all three fields empty, and optString gives
                // an empty string for a key that is missing.
                return StockInfo(
                    jsonObject?.optString(stockCodeKey) ?: "",
                    jsonObject?.optString(shareBSDateKey) ?: "",
                    jsonObject?.optString(showLoginDateKey) ?: ""
                )
            }
        }
    }

    /**
     * Holds every stock entry for one account key. stockInfoMap is keyed by stock code, which is
     * also stored inside each StockInfo.
     */
    data class RecordInfo(
        var uniqueId: String, // 用户ID和券商ID
        var stockInfoMap: MutableMap<String, StockInfo> = HashMap()
    ) {
        fun toJson(): JSONObject {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 88420, arrayOf(), JSONObject::class.java)
            if (result.isSupported) {
                return result.result as JSONObject
            }
            return JSONObject().apply {
                put(uniqueIdKey, uniqueId)
                // The map is written as an array with no keys. parseStockInfos rebuilds it by each
                // entry's stockCode, so a later entry with the same code replaces an earlier one.
                put(KEY_STOCKINFOS, JSONArray().apply {
                    stockInfoMap.forEach { (_, value) ->
                        put(value.toJson())
                    }
                })
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
            const val uniqueIdKey = "uniqueId"
            const val KEY_STOCKINFOS = "stockInfos"
            fun fromJson(jsonObject: JSONObject): RecordInfo {
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(jsonObject),
                    this,
                    changeQuickRedirect,
                    false,
                    88425,
                    arrayOf<Class<*>>(JSONObject::class.java),
                    RecordInfo::class.java
                )
                if (result.isSupported) {
                    return result.result as RecordInfo
                }
                return RecordInfo(
                    uniqueId = jsonObject.optString(uniqueIdKey) ?: "",
                    stockInfoMap = parseStockInfos(jsonObject.optJSONArray(KEY_STOCKINFOS))
                )
            }

            private fun parseStockInfos(stockInfoArray: JSONArray): MutableMap<String, StockInfo> {
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(stockInfoArray),
                    this,
                    changeQuickRedirect,
                    false,
                    88426,
                    arrayOf<Class<*>>(JSONArray::class.java),
                    MutableMap::class.java
                )
                if (result.isSupported) {
                    @Suppress("UNCHECKED_CAST")
                    return result.result as MutableMap<String, StockInfo>
                }
                // today is computed once, so every entry in the array is judged against the same
                // date string.
                val today = getTodayDate()
                return HashMap<String, StockInfo>().apply {
                    (0..stockInfoArray.length()).forEach { index ->
                        stockInfoArray.optJSONObject(index)?.let {
                            // An entry whose share date is from an earlier day but whose login
                            // date equals today is kept whole, so its old share date is loaded
                            // too.
                            val info = StockInfo.fromJson(it)
                            // Only stocks whose share date or login date is today survive a load.
                            // Older days are pruned this way.
                            if (TextUtils.equals(info.showShareDialogDate, today) ||
                                TextUtils.equals(info.showLoginDialogDate, today)) { // 只保留今天展示过的数据
                                put(info.stockCode, info)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Formats the time from WeituoDateTimeManager with its compact date format. Stored dates
         * only match today when they were written in this same format.
         */
        private fun getTodayDate(): String {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 88417, arrayOf(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return DateUtil.formatMillis(WeituoDateTimeManager.getInstance().getServiceOrLocalTime(true), WeituoDateTimeManager.DATE_FORMAT_COMPACT)
        }

        /**
         * This path is relative to the app cache directory, and both loadRecords and saveRecords
         * resolve it the same way.
         */
        const val filePath = "bs/recorder"
    }

    /**
     * Set only by shouldShowDialog. Reading it before that call throws
     * UninitializedPropertyAccessException, which matters for recordDialogShown.
     */
    private lateinit var mCurrentStock: EQBasicStockInfo
    private lateinit var mCurrentAccount: BaseAccount
    /**
     * Read from disk once, during construction. After that, changes live only in this map until
     * saveRecords writes it back.
     */
    private val recordInfos: MutableMap<String, RecordInfo> = loadRecords()

    private fun getRecordKey(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 88416, arrayOf(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // For example, user id 1001, qsId 7 and login account 888 give "1001_7_888". This must
        // equal the uniqueId stored in RecordInfo, because loadRecords keys the map by that field.
        return "${TradeProxy.getUserId()}_${mCurrentAccount.qsId}_${mCurrentAccount.loginAccount}"
    }

    private fun loadRecords(): MutableMap<String, RecordInfo> {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 88412, arrayOf(), MutableMap::class.java)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as MutableMap<String, RecordInfo>
        }
        val file = File(HXCommonContext.getAppContext().cacheDir, filePath)
        return HashMap<String, RecordInfo>().also { map ->
            try {
                val jsonArray = JSONArray(FileUtils.readString(file))
                (0..jsonArray.length()).forEach { index ->
                    jsonArray.optJSONObject(index)?.let {
                        val recordInfo = RecordInfo.fromJson(it)
                        // If the file holds a duplicate uniqueId, the later record wins.
                        map[recordInfo.uniqueId] = recordInfo
                    }
                }
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
        }
    }

    private fun saveRecords() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 88413, arrayOf(), Void.TYPE).isSupported) return
        // Serialises the whole map and overwrites the file. Stock entries pruned at load are
        // therefore dropped from disk on the next save.
        val jsonArray = JSONArray().apply {
            recordInfos.forEach { (_, value) ->
                put(value.toJson())
            }
        }
        FileUtils.writeString(File(HXCommonContext.getAppContext().cacheDir, filePath), jsonArray.toString())
    }

    fun shouldShowDialog(account: BaseAccount, stock: EQBasicStockInfo): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(account, stock),
            this,
            changeQuickRedirect,
            false,
            88414,
            arrayOf(BaseAccount::class.java, EQBasicStockInfo::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        mCurrentAccount = account
        mCurrentStock = stock
        // No record for this account means nothing has been shown for it yet.
        val record = recordInfos[getRecordKey()] ?: return true // 无记录，可以显示
        val stockRecords = record.stockInfoMap
        // Logged-in accounts are checked against the share date, and others against the login
        // date. For example, after recordDialogShown(false) today, a logged-out check returns
        // false while a logged-in check for the same stock still returns true.
        return if (account.isLoggedIn()) {
            val stockInfo = stockRecords[stock.mStockCode] ?: return true // 无记录，可以显示
            !TextUtils.equals(stockInfo.showShareDialogDate, getTodayDate())
        } else {
            val stockInfo = stockRecords[stock.mStockCode] ?: return true // 无记录，可以显示
            !TextUtils.equals(stockInfo.showLoginDialogDate, getTodayDate())
        }
    }

    fun recordDialogShown(isLogin: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (isLogin) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                88415,
                arrayOf(Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return
        // Creates the account record on first use, using the same key both as the map key and as
        // its uniqueId.
        val record = recordInfos.getOrPut(getRecordKey()) { RecordInfo(getRecordKey()) }
        val stockRecords = record.stockInfoMap
        val stockInfo = stockRecords[mCurrentStock.mStockCode]
        if (stockInfo == null) {
            // When isLogin is true, both dates are stamped, so both dialogs are suppressed for
            // today. When it is false, only the login date is stamped and the share date stays
            // empty.
            stockRecords[mCurrentStock.mStockCode] = if (isLogin) {
                StockInfo(mCurrentStock.mStockCode, getTodayDate(), getTodayDate())
            } else {
                StockInfo(mCurrentStock.mStockCode, showLoginDialogDate = getTodayDate())
            }
        } else {
            if (isLogin) {
                stockInfo.showShareDialogDate = getTodayDate()
                stockInfo.showLoginDialogDate = getTodayDate()
            } else {
                stockInfo.showLoginDialogDate = getTodayDate()
            }
        }
        // Persists after every call, so the file reflects each recorded dialog even if the
        // Recorder is rebuilt later the same day.
        saveRecords()
    }
}
