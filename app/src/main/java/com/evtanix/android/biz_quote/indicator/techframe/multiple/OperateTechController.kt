/*
 * Keeps one user's list of MetricOperateData, first filled from that user's cache and then
 * replaced by a network result once a stored expiry time has passed. refreshForUser is the entry
 * point. On a new non-empty user id it clears the data, points the cache processor at that user
 * and loads the cache. On every call it then checks expiry and may send a request. Both cached and
 * fetched entries go through OperateTechAdapter.offsetMetricId before they are stored.
 * operateDataMap is an id lookup that findOperateDataById fills on demand, and it is emptied
 * whenever a fetched list arrives.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple

import android.text.TextUtils
import com.evtanix.android.base_common_util.ServerTimeProvider
import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.MultipleTechElkSender
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetricOperateData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.process.OperateTechAdapter
import com.evtanix.android.biz_quote.indicator.techframe.multiple.process.OperateTechCacheProcessor
import com.evtanix.android.biz_quote.indicator.techframe.multiple.request.MetricOperateReqClient
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.thslogin_export.service.provide.UserInfoProvider

class OperateTechController {

    private val requestClient = MetricOperateReqClient()

    private var operateDataList = mutableListOf<MetricOperateData>()
    private var operateDataMap = hashMapOf<Int, MetricOperateData>()

    private var currentUserId: String = ""
    /**
     * Built with whatever currentUserId holds at first access; refreshForUser also assigns userId
     * directly, so the processor follows later user switches.
     */
    private val cacheProcessorLazy = lazy { OperateTechCacheProcessor(currentUserId) }

    private fun adaptOperateList(listToAdapt: List<MetricOperateData>) {
        listToAdapt.forEach {
            OperateTechAdapter.offsetMetricId(it)
        }
    }

    private fun <T> copyList(listToCopy: List<T>): List<T>{
        return mutableListOf<T>().apply { addAll(listToCopy) }
    }

    private fun getCacheProcessor(): OperateTechCacheProcessor {
        return cacheProcessorLazy.value
    }

    /**
     * An empty id never counts as new, so the current data is kept; for example, current "a" with
     * incoming "b" gives true, and incoming "a" gives false.
     */
    private fun isNewUser(userId: String): Boolean {
        return if(TextUtils.isEmpty(userId)) {
            false
        } else {
            !TextUtils.equals(userId, currentUserId)
        }
    }

    private fun loadCachedOperateList() {
        val cachedDataList = GsonUtil.fromStringToList(getCacheProcessor().loadCache(), MetricOperateData::class.java)
        if(!cachedDataList.isNullOrEmpty()) {
            synchronized(operateDataList) {
                adaptOperateList(cachedDataList)
                operateDataList = cachedDataList
            }
        }
    }

    private fun requestOperateListIfExpired() {
        val expireKey = "operate_tech_expire_interval_${UserInfoProvider.instance.getPhoneNumberOrEmpty()}"
        val expireTime = SPUtils.getLongMultiProcessDefault("multipleTech", expireKey)
        val serviceTime = ServerTimeProvider.getServerTime()
        // Example: expireTime 5000 and serviceTime 4000 make the data fresh, so no request is sent
        // until server time passes 5000.
        val isDataFresh = expireTime > serviceTime
        HXLog.multipleSubsLogger().i(
            logTag,
            "requestOperateList():expireTime={}ms, serviceTime={}ms, freshTime={}ms, isDataFresh={}",
            expireTime,
            serviceTime,
            expireTime - serviceTime,
            isDataFresh
        )

        if(isDataFresh) {
            return
        }

        // Captured so that a response arriving after a user switch is dropped instead of
        // overwriting the new user's list.
        val requestUserId = currentUserId
        requestClient.requestMetricInfo { isSuccess, metricDataList, msg, response ->
            if(!TextUtils.equals(requestUserId, currentUserId)) {
                return@requestMetricInfo
            }
            if(isSuccess && metricDataList != null) {
                // The expiry key is the same key that was read before the request.
                SPUtils.commitLongMultiProcessDefault(
                    "multipleTech",
                    expireKey,
                    metricDataList.expireTime ?: 0
                )
                // If the response has no list, the expiry is still saved but the current list is
                // kept.
                metricDataList.dataList?.let { dataList ->
                    getCacheProcessor().saveCache(GsonUtil.toJson(dataList))
                    adaptOperateList(dataList as MutableList<MetricOperateData>)
                    operateDataList = dataList
                    // Cleared because the map still points at entries from the replaced list.
                    operateDataMap.clear()
                }
            } else {
                HXLog.multipleSubsLogger().e(logTag, "requestOperateList failed with msg $msg, traceid=${response?.traceId}")
                // Only a missing response or a status other than 1001 is uploaded as an error
                // report; other failures are only logged.
                if(response == null || response.statusCode != statusCodeOk) {
                    MultipleTechElkSender.uploadErrorReport(
                        "operateTech",
                        "requestFailed",
                        "requestOperateList failed with msg $msg, traceid=${response?.traceId}"
                    )
                }
            }
        }
    }

    fun getOperateList(): List<MetricOperateData> {
        // Shallow copy: callers cannot change the internal list, but the elements are shared.
        return copyList(operateDataList)
    }

    fun getOperateDataMap(): HashMap<Int, MetricOperateData> {
        return operateDataMap
    }

    fun setOperateDataMap(operateDataMap: HashMap<Int, MetricOperateData>) {
        this.operateDataMap = operateDataMap
    }

    /**
     * Checks the map first, then scans the list and caches any match under techId.
     */
    fun findOperateDataById(techId: Int): MetricOperateData? {
        var dataById = operateDataMap[techId]
        if(dataById != null) {
            return dataById
        }

        operateDataList.forEach {
            if(it.metric?.id == techId) {
                getOperateDataMap()[techId] = it
                dataById = it
                // This only ends the lambda for the current element, so the scan continues, and
                // with duplicate ids the last match is both stored and returned.
                return@forEach
            }
        }

        return dataById
    }

    fun refreshForUser(userId: String) {
        // The old data is cleared and the user switched before the cache is loaded, so the cache
        // read uses the new user's key.
        if(isNewUser(userId)) {
            operateDataList.clear()
            operateDataMap.clear()
            currentUserId = userId
            getCacheProcessor().userId = userId
            loadCachedOperateList()
        }
        // Runs even when the user is unchanged; the expiry check decides whether a network request
        // is made.
        requestOperateListIfExpired()
    }

    companion object {
        const val logTag = "OperateTechController"
        private const val statusCodeOk = 1001
    }
}
