/*
 * Keeps a most-recent-first list of up to 20 risk monitor search picks, persisted as a JSON string
 * through SPUtils under storageKey and the per-instance historyKey. loadHistory fills the
 * in-memory historyList from storage. addHistory and clearHistory change the list and then rewrite
 * storage, and callers receive copies as RiskMonitorSearchModel.Data. Because addHistory saves
 * whatever is in memory, it should follow loadHistory; otherwise the stored list is replaced by
 * only the entries added since construction.
 */
package com.evtanix.android.riskmonitor.page

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.evtanix.android.riskmonitor.model.RiskMonitorSearchModel
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonClass

class RiskMonitorHistoryDataManager(
    private var mContext: Context,
    private var historyKey: String
) {

    /**
     * Storage form of one history entry; the SerializedName keys are what Gson writes and reads in
     * saveHistory and loadHistory.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    data class JsonHistoryData(
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("id")
        var id: String? = null
    )

    private val maxSize = 20
    private val historyList = arrayListOf<JsonHistoryData>()
    private val storageKey = "name_risk_monitor_search_history"

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Suppress("UNCHECKED_CAST")
    private fun toSearchDataList(): ArrayList<RiskMonitorSearchModel.Data> {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 42928, arrayOf<Class<*>>(), ArrayList::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as ArrayList<RiskMonitorSearchModel.Data>
        }

        // Fresh Data objects are built, so callers can change the returned items without touching
        // historyList.
        val result = arrayListOf<RiskMonitorSearchModel.Data>()
        historyList.forEach {
            val data = RiskMonitorSearchModel.Data()
            data.type = it.type
            data.id = it.id
            data.name = it.name
            result.add(data)
        }
        return result
    }

    private fun saveHistory() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 42924, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        // A null or blank serialization is stored as the empty string, which loadHistory treats as
        // no history.
        val json = GsonUtil.toJson(historyList).let {
            if (it.isNullOrBlank()) {
                ""
            } else {
                it
            }
        }
        SPUtils.commitString(mContext,storageKey,historyKey,json)
    }

    fun addHistory(searchData: RiskMonitorSearchModel.Data?) {
        if (PatchProxy.proxy(arrayOf<Any?>(searchData), this, changeQuickRedirect, false, 42925, arrayOf<Class<*>>(RiskMonitorSearchModel.Data::class.java), Void.TYPE).isSupported) {
            return
        }

        //去除重复（按id判断）
        var deleteItem: JsonHistoryData? = null
        // Entries are compared by id only, so a null searchData or null id matches entries whose
        // id is null. The loop keeps the last match, and a single removal follows.
        historyList.forEach {
            if (it.id == searchData?.id) {
                deleteItem = it
            }
        }
        deleteItem?.let {
            historyList.remove(it)
        }
        //控制历史数据总大小
        if (historyList.size >= maxSize) {
            historyList.remove(historyList.last())
        }
        historyList.add(0, JsonHistoryData(
            searchData?.type,
            searchData?.name,
            searchData?.id
        ))
        saveHistory()
    }

    fun clearHistory() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 42927, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        historyList.clear()
        saveHistory()
    }

    @Suppress("UNCHECKED_CAST")
    fun loadHistory(): ArrayList<RiskMonitorSearchModel.Data> {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 42926, arrayOf<Class<*>>(), ArrayList::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as ArrayList<RiskMonitorSearchModel.Data>
        }

        SPUtils.getStringWithDefault(mContext, storageKey, historyKey, "")?.let {
            if (it.isNotBlank()) {
                // A null or empty list leaves historyList as it was, so stored empty history does
                // not clear entries already in memory.
                val list = GsonUtil.fromJsonList(it, JsonHistoryData::class.java)
                if (list != null && list.isNotEmpty()) {
                    historyList.clear()
                    historyList.addAll(list)
                }
            }
        }
        return toSearchDataList()
    }
}
