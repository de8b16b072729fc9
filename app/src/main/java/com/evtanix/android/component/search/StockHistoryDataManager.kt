/*
 * Keeps a newest-first list of up to 20 searched stocks and stores it as JSON in shared
 * preferences under a key the caller supplies. loadHistory fills the in-memory list from storage.
 * addHistory and clearHistory change that list and then rewrite the whole stored value, so calling
 * loadHistory first keeps earlier entries from being overwritten.
 */
package com.evtanix.android.component.search

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.JsonClass

class StockHistoryDataManager(mContext: Context, historyKey: String) {
    private var context: Context = mContext
    private var historyKey: String = historyKey
    private val maxSize: Int = 20
    /**
     * In-memory copy of the stored history, with index 0 as the newest entry; it starts empty and
     * is filled only by loadHistory or addHistory.
     */
    private val history: MutableList<JsonHistoryData> = ArrayList()
    /**
     * Copies each entry into a new EQBasicStockInfo and keeps the newest-first order.
     */
    private fun toStockInfoList(): List<EQBasicStockInfo> {
        val result = mutableListOf<EQBasicStockInfo>()
        for (data in history) {
            val stockInfo = EQBasicStockInfo()
            stockInfo.mHexinCode = data.hexinCode
            stockInfo.mStockCode = data.stockCode
            stockInfo.mStockName = data.stockName
            stockInfo.mMarket = data.marketId
            stockInfo.template = data.stockTmpl
            stockInfo.templateExt = data.stockTmplExt
            result.add(stockInfo)
        }
        return result
    }
    private fun saveHistory() {
        var json = GsonUtil.toJson(history)
        // A blank result is stored as an empty value, which loadHistory skips when it reads.
        if (json.isNullOrBlank()) {
            json = ""
        }
        SPUtils.commitString(context, prefsName, historyKey, json)
    }
    // Moves the stock to the front of the history, dropping the oldest entry when full.
    fun addHistory(stockInfo: EQBasicStockInfo?) {
        // Entries are matched on hexinCode only, so adding a stock again moves it to the front
        // instead of duplicating it; a null argument matches an entry whose hexinCode is null.
        val ex = this.history.lastOrNull {
            it.hexinCode == stockInfo?.mHexinCode
        }
        if (ex != null) {
            history.remove(ex)
        }
        // With 20 entries and a new stock, the oldest (last) entry is dropped and the add brings
        // the size back to 20; a stock added again was already removed above, leaving 19, so
        // nothing is dropped.
        if (history.size >= maxSize) {
            history.remove(history.last())
        }
        val dataStockInfo = JsonHistoryData(
            stockCode = stockInfo?.mStockCode,
            stockName = stockInfo?.mStockName,
            hexinCode =  stockInfo?.mHexinCode,
            marketId = stockInfo?.mMarket,
            stockTmpl = stockInfo?.template,
            stockTmplExt = stockInfo?.templateExt
        )
        history.add(0, dataStockInfo)
        saveHistory()
    }
    fun clearHistory() {
        history.clear()
        saveHistory()
    }
    fun loadHistory(): List<EQBasicStockInfo> {
        val inputStr  = SPUtils.getStringWithDefault(
            context,
            prefsName,
            historyKey,
            ""
        )
        val result = if (inputStr.isNullOrBlank()) null else GsonUtil.fromJsonList(inputStr, JsonHistoryData::class.java)
        // Stored data that is blank or parses to no items leaves the current in-memory list as it
        // is instead of clearing it.
        if (!result.isNullOrEmpty()) {
            history.clear()
            history.addAll(result)
        }
        return toStockInfoList()
    }
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    data class JsonHistoryData(
        @SerializedName("stockCode")
        var stockCode: String? = null,
        @SerializedName("stockName")
        var stockName: String? = null,
        @SerializedName("hexinCode")
        var hexinCode: String? = null,
        @SerializedName("marketId")
        var marketId: String? = null,
        @SerializedName("stockTmpl")
        var stockTmpl: String? = null,
        @SerializedName("stockTmplExt")
        var stockTmplExt: String? = null
    )
    companion object {
        private const val prefsName = "name_stock_search_history"
    }
}
