/*
 * Fetches indicator configurations from the server and applies them to local data interfaces. A
 * successful response is handled in a fixed order. First the expiry time is saved per user. Then
 * local metadata that the server no longer returns is dropped. Then one default config per
 * subType, the one with the smallest metaId, is chosen into an in-memory map. Finally those
 * defaults, and then every non-default item, are validated and either conflict-merged or stuffed
 * and notified. The only shared state is defaultConfigMap, which each successful response rebuilds
 * and clearData empties.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple

import com.evtanix.android.biz_quote.indicator.techframe.multiple.datainterface.TechDataInterfaceIns
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechConfigList
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.MultipleTechElkSender
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetaData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechConfigData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.isDefault
import com.evtanix.android.biz_quote.indicator.techframe.multiple.process.TechConfigDataTransform
import com.evtanix.android.biz_quote.indicator.techframe.multiple.process.TechConflictMergeProcess
import com.evtanix.android.biz_quote.indicator.techframe.multiple.request.TechConfigDataReqClient
import com.evtanix.android.biz_quote.indicator.techframe.multiple.sync.TechSyncProcessor
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.thslogin_export.service.provide.UserInfoProvider

object TechConfigDataManager {

    //每个subType对应的默认配置，只存放在内存中
    private val defaultConfigMap = linkedMapOf<String, TechConfigData>()

    private val reqClient = TechConfigDataReqClient()

    private const val TAG = "TechConfigDataManager"

    private val allowedSubTypes = arrayListOf(
        "kline",
        "fenshi"
    )

    fun clearData(){
        HXLog.multipleSubsLogger().w(TAG, "clearData")
        defaultConfigMap.clear()
    }


    /**
     * The return value is whatever reqClient reports for starting the request. All processing
     * happens in the callback. A null localMetaIds asks for the full list.
     */
    fun requestTechConfigData(localMetaIds: List<MetaData>? = null): Boolean {
        HXLog.multipleSubsLogger().i(TAG, "requestTechConfigData():request metas={}",
            buildMetaIdsString(localMetaIds))

        return reqClient.requestTechConfigs(false,localMetaIds) { isSuccess, data, msg,resp ->
            if (isSuccess) {
                val size = data?.listGroup?.size ?: 0
                HXLog.multipleSubsLogger().i(TAG, "requestTechConfigData():data size={}, expireTime={}ms",
                    size,
                    data?.expireTime)
                // Fewer than two groups is only reported; the response is still processed
                // normally.
                if (size < 2) {
                    MultipleTechElkSender.uploadErrorReport(
                        "dataList",
                        "dataListSizeError",
                        "requestSize=${localMetaIds?.size ?: 0}, serveDataSize=$size, serverMetaInfos=${data?.joinMetaData()}"
                    )
                }
                // Stored under a key ending in the user's phone number, or in the empty fallback.
                // A null response stores 0.
                SPUtils.commitLongMultiProcessDefault(
                    TechConst.SP_NAME,
                    TechConst.TECH_LIST_EXPIRE_PREFIX + UserInfoProvider.instance.getPhoneNumberOrEmpty(),
                    data?.expireTime ?: 0
                )
                // Stale local metadata is removed before anything new is applied, so a subType
                // refresh triggered here cannot overwrite fresh data afterwards.
                deleteCacheIfAbsent2(localMetaIds, data)

                retrieveTheDefaultSmallestMetaId2(data)
                //优先处理默认的
                defaultConfigMap.forEach { (k, v) ->
                    if (v.isDefault()) {
                        handleTechConfigData2(v)
                    }
                }

                //其它指标使用
                data?.listGroup?.forEach { techItem ->
                    if (!techItem.isDefault()) {
                        handleTechConfigData2(techItem)
                    }
                }
            } else {
                HXLog.multipleSubsLogger().e(TAG,"requestTechConfigData():{}",msg)
                // The retry passes null, so a second 2002 response cannot trigger another retry. A
                // 2002 response when the local list was already empty is only logged.
                if(resp?.statusCode == TechConst.SPECIAL_STATUS_CODE){
                    // 返回2002错误码时，重新拉取一次全量指标数据
                    if(!localMetaIds.isNullOrEmpty()){
                        requestTechConfigData(null)
                    }
                } else {
                    MultipleTechElkSender.uploadErrorReport("dataList", "requestFailed", msg)
                }
            }
        }
    }


    /**
     * Finds each local meta whose metaId matches no server item and clears its cached data. If
     * serverData or its list is null, every local meta counts as absent.
     */
    private fun deleteCacheIfAbsent2(localMetaIds: List<MetaData>?, serverData: TechConfigList?) {
        if (localMetaIds.isNullOrEmpty()) {
            return
        }
        for (localMeta in localMetaIds) {
            val serverConfig = serverData?.listGroup?.find { serverMeta ->
                localMeta.metaId == serverMeta.metaData?.metaId
            }
            //删除缓存
            if (serverConfig == null) {
                HXLog.multipleSubsLogger().w(TAG, "deleteCacheIfAbsent():the data is absent, meta={}",
                    localMeta)
                // Metas without a data interface of this type are skipped entirely, so their
                // metadata stays registered.
                val dataInterface = TechDataManager.getDataInterfaceByMeta(localMeta) as TechDataInterfaceIns? ?: continue
                val dataProcess = dataInterface.getDataProcess()
                dataProcess?.clearData2()
                TechDataManager.removeMetaData(localMeta)
                //如果为subsType的默认值还需要刷新对应的subType
                if (localMeta.isDefault() && localMeta.subType != null) {
                    localMeta.subType?.let { subsType -> TechDataManager.postSubTypeRefresh(subsType) }
                }
            }
        }
    }

    /**
     * Returns true only when a merge sync was started, so the caller skips direct stuffing. In
     * every other case it returns false: no metaData, no local config, no conflict, or a merged
     * result without a subType. The caller then stuffs the server data as is.
     */
    private fun doTechConflictMerge(serverData: TechConfigData): Boolean {
        if(serverData.metaData == null){
            return false
        }
        HXLog.multipleSubsLogger().w(
            TAG,
            "doTechConflictMerge():tech may conflict, subType={}",
            serverData.metaData?.subType
        )

        val localData =
            TechDataManager.getDataInterfaceByMeta(serverData.metaData!!)?.getConfigData()

        if (localData != null) {
            val conflictResp =
                TechConflictMergeProcess.mergeTechLists(serverData, localData)
            HXLog.multipleSubsLogger().w(
                TAG,
                "doTechConflictMerge():do tech conflict merge, isConflict={}",
                conflictResp?.first
            )
            if (conflictResp?.first == true) {
                val mergeData = conflictResp.second
                if(mergeData?.subType == null){
                    return false
                }
                HXLog.multipleSubsLogger().w(
                    TAG,
                    "doTechConflictMerge():tech conflict, willing to uplpad, subType={}",
                    mergeData?.subType
                )
                val syncProcess = TechSyncProcessor(mergeData.subType!!, mergeData)
                // The callback is set before applySync. The merged data is stuffed and announced
                // only once the sync calls back, not at this point.
                syncProcess.callback = {
                    //同步完成之后，重新stuff数据和通知改变
                    if (TechConfigDataTransform.stuffToDataInterface2(mergeData)) {
                        HXLog.multipleSubsLogger().i(TAG,
                            "doTechConflictMerge():synCallback, stuff to data interface")
                        TechDataManager.updateDataAndNotifyTechChange(mergeData)
                    }
                }
                syncProcess.applySync()

                return true
            }
        }

        return false
    }

    private fun checkKlineCount(serverData: TechConfigData) {
        // A null mainTechList counts as 0. More than one KLINE entry is only logged and reported;
        // the data is still applied.
        val klineCount = serverData.mainTechList?.count { it.techKey == "KLINE" } ?: 0
        if (klineCount > 1) {
            HXLog.multipleSubsLogger().e(TAG,
                "handleTechConfigData():klineCount=$klineCount is error, only one is right")
            MultipleTechElkSender
                .uploadErrorReport("dataList", "dataError",
                    "TechConfigDataManager_doKlineCountCheck,klineCount=$klineCount")
        }
    }

    /**
     * Checks run in this order: null data, invalid params, disallowed subType, KLINE count,
     * empty-entry cleanup, conflict merge, stuff and notify. Any failed check returns before later
     * steps.
     */
    private fun handleTechConfigData2(serverData: TechConfigData) {
        if (serverData.metaData == null || serverData.groupData == null) {
            HXLog.multipleSubsLogger().e(TAG,"handleTechConfigData():serverData is empty")
            return
        }
        if (serverData.metaData?.isParamNotAvailable() == true) {
            HXLog.multipleSubsLogger().e(TAG,
                "handleTechConfigData():meta is error, value={}",
                serverData.metaData)
            MultipleTechElkSender
                .uploadErrorReport("dataList", "dataError", serverData.metaData.toString())
            return
        }

        //subType值不为fenshi和kline的话，直接不进行处理
        if (!allowedSubTypes.contains(serverData.metaData?.subType)) {
            HXLog.multipleSubsLogger().e(TAG,
                "handleTechConfigData():subType={} is error, must be fenshi or kline",
                serverData.metaData?.subType)
            MultipleTechElkSender
                .uploadErrorReport("dataList", "dataError", serverData.metaData.toString())
            return
        }

        checkKlineCount(serverData)

        //需要清空list中没用的数据
        serverData.clearEmpty()

        //处理冲突合并
        if (TechConflictMergeProcess.hasConflict(serverData)) {
            if (doTechConflictMerge(serverData)) {
                HXLog.multipleSubsLogger().w(TAG,
                    "handleTechConfigData():done tech config merge")
                return
            }
        }

        // Listeners are notified only when stuffing reports success.
        if (TechConfigDataTransform.stuffToDataInterface2(serverData)) {
            HXLog.multipleSubsLogger().i(TAG,
                "handleTechConfigData():sutff data success, to notify tech change")
            TechDataManager.updateDataAndNotifyTechChange(serverData)
        }
    }


    /**
     * 为每个分类保存默认值
     * 默认值的meta使用metaId最小的
     */
    private fun retrieveTheDefaultSmallestMetaId2(serverData: TechConfigList?) {
        // Cleared first, so defaults from an earlier response never survive into this one.
        defaultConfigMap.clear()

        serverData?.listGroup?.forEach { techItem ->
            if (techItem.metaData != null && techItem.groupData != null) {
                if (techItem.isDefault()) {
                    val subType = techItem.subType
                    if (subType != null) {
                        // The first default seen for a subType is kept. A later default replaces
                        // it only if both metaIds are non-null and the later one is smaller. For
                        // example, metaIds 7 then 3 keep 3 and report duplicateDefault, while 3
                        // then 7 keep 3 silently.
                        if (defaultConfigMap[subType] == null) {
                            defaultConfigMap[subType] = techItem
                        } else {
                            val techMetaId = defaultConfigMap[subType]?.metaId
                            val serverMetaId = techItem.metaId
                            if (techMetaId != null && serverMetaId != null && serverMetaId < techMetaId) {
                                defaultConfigMap[subType] = techItem
                                HXLog.multipleSubsLogger().i(TAG,
                                    "retrieveTheDefaultSmallestMetaId():find smaller metaId, meta={}",
                                    techItem.metaData)
                                MultipleTechElkSender
                                    .uploadErrorReport("dataList",
                                        "duplicateDefault",
                                        "retrieveTheDefaultSmallestMetaId():find smaller metaId, meta=${techItem.metaData}")
                            }
                        }
                    }
                }
            } else {
                HXLog.multipleSubsLogger().e(TAG,"retrieveTheDefaultSmallestMetaId():serverData is empty")
            }
        }
    }


    /**
     * Joins the non-null metaIds with commas. For example, ids 4, null, 9 give "4,9", and a null
     * or empty list gives "".
     */
    private fun buildMetaIdsString(metas: List<MetaData>?): String {
        val builder = StringBuilder()
        metas?.forEach { item ->
            item.metaId?.let { metaId ->
                builder.append(metaId)
                builder.append(",")
            }
        }
        if (builder.isNotEmpty()) {
            // Drops the trailing comma left by the loop.
            builder.deleteAt(builder.length - 1)
        }
        return builder.toString()
    }
}
