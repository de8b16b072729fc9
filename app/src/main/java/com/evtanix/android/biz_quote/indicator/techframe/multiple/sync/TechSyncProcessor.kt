/*
 * Pushes one set of technical indicator settings to the server and hands the settled result to
 * callback. applySync starts the flow: with a metaId it uploads, otherwise it returns the local
 * data and flags the meta as conflicting. A -2002 upload status leads to a fetch of the server's
 * latest config, a merge with the local data and, when the merge yields new data, another upload,
 * up to three retries. techData and retryCount are shared across these asynchronous callbacks, and
 * callback must be set before applySync because every exit path reads it then.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.sync

import android.text.TextUtils
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechConfigList
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.MultipleTechElkSender
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetaData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechConfigData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.process.TechConflictMergeProcess
import com.evtanix.android.biz_quote.indicator.techframe.multiple.request.TechConfigDataReqClient
import com.evtanix.android.biz_quote.indicator.techframe.multiple.request.TechSyncReqClient
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.thslogin_export.service.provide.UserInfoProvider

/**
 * techData starts as the local copy and is overwritten whenever a conflict merge yields new data,
 * so later uploads send the merged version.
 */
class TechSyncProcessor(val type : String,
                        var techData : TechConfigData) {
    /**
     * Receives the final data at the end of each path; every call site uses ?.invoke, so a null
     * callback means the result is dropped.
     */
    var callback : ((config : TechConfigData)->Unit)? = null

    companion object {
        private const val TAG = "TechSyncProcessor"
        private const val MAX_RETRY_COUNT = 3
    }

    /**
     * Only incremented, never reset, so the retry limit counts across every applySync call on the
     * same instance.
     */
    private var retryCount = 0


    /**
     * A present metaData with a null or empty metaId still counts as invalid, which sends
     * applySync down the local-only path.
     */
    private fun hasValidMetaId() : Boolean {
        return techData.metaData != null && !TextUtils.isEmpty(techData.metaData?.metaId)
    }

    private fun requestLatestConfig(metadata : MetaData?) {
        // With no meta from the server there is nothing to fetch, so the local data is handed back.
        if (metadata != null) {
            // The request client takes a list, so the single meta is wrapped; the last two
            // callback arguments are ignored.
            val metaList : MutableList<MetaData> = mutableListOf()
            metaList.add(metadata)
            TechConfigDataReqClient().requestTechConfigs(true, metaList) { isSuccess, configList, _, _ ->
                handleConfigRequest(isSuccess, configList)
            }
        } else {
            callback?.invoke(techData)
        }

    }

    /**
     * On failure, or when no group carries both metaData and groupData, techData is returned
     * unchanged.
     */
    private fun handleConfigRequest(isSuccess : Boolean, configList : TechConfigList?) {
        if(isSuccess) {
            val TAG = "TechSyncProcessor"
            HXLog.multipleSubsLogger().i(TAG, "handleConfigRequest():request success, expireTime={}ms", configList?.expireTime)
            val SP_NAME = "multipleTech"
            val SP_KEY_EXPIRE_INTERVAL = "tech_list_expire_interval_"
            // The expiry is stored per user by appending the phone number to the key; a missing
            // list stores 0.
            val spKey = SP_KEY_EXPIRE_INTERVAL + UserInfoProvider.getPhoneNumberOrEmpty()
            SPUtils.commitLongMultiProcessDefault(SP_NAME, spKey, configList?.expireTime ?: 0L)
            var handled = false
            configList?.listGroup?.forEach {
                if (it.metaData != null && it.groupData != null) {
                    handled = true
                    val serverData = it
                    val localData = techData
                    if(localData == null) return@forEach
                    //check conflict
                    val resultPair = TechConflictMergeProcess.mergeTechLists(serverData, localData)
                    if (resultPair != null) {
                        HXLog.multipleSubsLogger().w(TAG, "handleConfigRequest():tech conflict, willing to uplpad")
                        techData = resultPair.second!!
                        syncResultToServer()
                    } else {
                        callback?.invoke(localData)
                    }
                } else {
                    HXLog.multipleSubsLogger().e(TAG, "handleConfigRequest():serverData is empty")
                }
            }
            if (!handled) {
                callback?.invoke(techData)
            }
        }else {
            callback?.invoke(techData)
        }
    }

    /**
     * update tech content to server
     */
    private fun syncResultToServer() {
        val client = TechSyncReqClient()
        HXLog.multipleSubsLogger().i(TAG, "syncResultToServer():upload meta={}", techData.metaData)
        client.syncTechConfig(techData) { isSuccess, syncData, msg, response ->
            val isConflict = response != null && response.statusCode == -2002
            if (isConflict) {
                // With MAX_RETRY_COUNT 3, conflicts at counts 0, 1 and 2 each re-fetch. The fourth
                // conflict reaches this branch, reports retryExceed, calls onConflictResult with
                // false and returns techData, giving four uploads at most.
                if (retryCount >= MAX_RETRY_COUNT) {
                    HXLog.multipleSubsLogger().e(TAG, "syncResultToServer():retryExceed the max count={}, to quit upload", retryCount)
                    val TYPE_SYNC = "sync"
                    val ERROR_RETRY_EXCEED = "retryExceed"
                    val msgError : String? = "sync upload exceeds max retry count"
                    MultipleTechElkSender.uploadErrorReport(TYPE_SYNC, ERROR_RETRY_EXCEED, msgError)
                    TechConflictMergeProcess.onConflictResult(false, techData.metaData)
                    callback?.invoke(techData)
                    return@syncTechConfig
                }
                retryCount++
                HXLog.multipleSubsLogger().w(TAG, "syncResultToServer conflict with code -2002, traceId={}", response?.traceId)
                //request current config from server, and then force sync again
                requestLatestConfig(syncData?.meta)
            }else if(response != null && response.isStatusCodeOK && syncData != null) {
                HXLog.multipleSubsLogger().w(TAG, "syncResultToServer success")
                TechConflictMergeProcess.onConflictResult(false, syncData.meta)
                // The meta returned by the server replaces the local one while the uploaded group
                // content is kept, so the caller gets the new meta without another fetch.
                val localData = TechConfigData(syncData.meta, techData.groupData)
                callback?.invoke(localData)
            } else {
                // Any other outcome lands here, including a null response or an OK status without
                // syncData, and the meta is flagged with true.
                HXLog.multipleSubsLogger().e(TAG, "syncResultToServer failed with msg={}, set conflict to true, traceId={}", msg, response?.traceId)
                val TYPE_SYNC = "sync"
                val ERROR_REQ_FAILED = "requestFailed"
                val msgError : String? = "sync" + "Failed with msg " + msg + ", with traceId = " + (response?.traceId ?: "")
                MultipleTechElkSender.uploadErrorReport(TYPE_SYNC, ERROR_REQ_FAILED, msgError)
                TechConflictMergeProcess.onConflictResult(true, techData.metaData)
                callback?.invoke(techData)
            }
        }
    }

    fun applySync() {
        val TAG = "TechSyncProcessor"
        HXLog.multipleSubsLogger().i(TAG, "applySync")
        // Without a valid metaId nothing is uploaded: the caller gets the local data first, and
        // only then is the meta flagged with true.
        if (hasValidMetaId()) {
            HXLog.multipleSubsLogger().i(TAG, "metaid is valid, sync result to server")
            syncResultToServer()
        } else {
            HXLog.multipleSubsLogger().i(TAG, "metaId is not valid, save to local")
            callback?.invoke(techData)
            TechConflictMergeProcess.onConflictResult(true, techData.metaData)
        }
    }



}
