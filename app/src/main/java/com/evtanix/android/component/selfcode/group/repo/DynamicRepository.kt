/*
 * Keeps the dynamic custom group list for the group-management page. On creation and on each
 * download-sync notice it reloads the groups on a pool thread, caches the raw models and posts
 * matching id/name items to groupListLiveData. Sorting and deleting first change the displayed
 * list at once, then send the full new model order to DynamicGroupOperation. On success the list
 * is reposted from the models that were sent, and the caller's callback gets the outcome either
 * way. unregisterSyncCallback must be called when done, since init registers with the shared
 * manager.
 */
package com.evtanix.android.component.selfcode.group.repo

import androidx.lifecycle.MutableLiveData
import com.evtanix.android.component.selfcode.group.fragment.DynamicGroupItem
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupConstants
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupDownloadSyncCallback
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupManager
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupOperation
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.middleware.MiddlewareProxy

/**
 * 自选动态自定义页面数据仓库
 */
internal class DynamicRepository {

    /**
     * Raw models from the last load, which sorting and deleting look up by sn; while it is null,
     * both skip the remote operation and their callback.
     */
    private var models: List<BanKuaiModel>? = null
    val groupListLiveData = MutableLiveData<List<DynamicGroupItem>>()

    val syncCallback = DynamicGroupDownloadSyncCallback {
        obtainDynamicGroupData()
    }

    init {
        obtainDynamicGroupData()
        DynamicGroupManager.getInstance().addSyncCallback(syncCallback)
    }

    /**
     * 获取动态自定义分组
     */
    private fun obtainDynamicGroupData() = Repository.postToThreadPool {
        // 判断用户信息是否合法
        val data = if (MiddlewareProxy.isUserInfoMissing()) {
            // When user info is missing, the cache is loaded and the fixed default groups are
            // shown; a null result leaves both the cached models and the list unchanged.
            DynamicGroupManager.loadFromCache()
            DynamicGroupConstants.DEFAULT_GROUPS
        } else {
            DynamicGroupManager.getInstance().getGroups()
        } ?: return@postToThreadPool
        // 保存动态自定义分组数据
        models = data
        val list = mutableListOf<DynamicGroupItem>()
        for (item in data) {
            list.add(item.toGroupItem())
        }
        HXLog.logLogger().i("DynamicRepository", "obtainDynamicGroupData")
        groupListLiveData.postValue(list)
    }



    fun loadRecentData() = Repository.postToThreadPool {
        obtainDynamicGroupData()
    }

    /**
     * Must be called on the main thread, because reorderItems sets the LiveData value directly.
     * Ids unknown to models are dropped, and if none match, the callback gets false.
     */
    fun sortItems(
        newOrder: List<Int>,
        callBack: Repository.OperationCallBack
    ) {
        // 首先调整缓存的顺序
        reorderItems(newOrder)
        // 根据调整的顺序排序
        val origin = models ?: return
        val idMappings = mutableMapOf<Int, BanKuaiModel>()
        origin.forEach {
            idMappings[it.sn] = it
        }
        // Example: models with sn 1, 2, 3 and newOrder [3, 9, 1] give [3, 1], so the model with sn
        // 2 is not in the list sent.
        val orderedList = newOrder.mapNotNull { idMappings[it] }
        if (orderedList.isNotEmpty()) {
            applyOperation(origin = orderedList, destination = emptyList(), callBack = callBack)
        } else {
            callBack.onResult(false)
        }
    }

    fun findModelById(itemId: Any?): BanKuaiModel? = models?.find {
        itemId is Int && it.sn == itemId
    }

    /**
     * The item leaves the displayed list before the remote call, even when no model matches. The
     * remaining models go as the new order and the deleted one as destination.
     */
    fun deleteItem(itemId: Int, callBack: Repository.OperationCallBack) {
        val origin = models?.toMutableList() ?: return
        val deleteModel = origin.find { it.sn == itemId }
        removeItemById(itemId)
        if (deleteModel != null) {
            origin.remove(deleteModel)
            applyOperation(origin, listOf(deleteModel), callBack)
        } else {
            callBack.onResult(false)
        }
    }

    /**
     * 通过自选id，删除缓存中的UI展示数据
     */
    private fun removeItemById(itemId: Int) {
        val list = groupListLiveData.value?.toMutableList() ?: return
        list.removeIf { it.id == itemId }
        groupListLiveData.value = list
    }

    /**
     * Example: shown ids [1, 2, 3] and itemIdList [3, 1] leave [3, 1] on screen; ids that are not
     * shown are skipped.
     */
    private fun reorderItems(itemIdList: List<Int>) {
        val currentList = groupListLiveData.value ?: return
        val idMappings = mutableMapOf<Int, DynamicGroupItem>()
        currentList.forEach {
            idMappings[it.id] = it
        }
        val orderedList = itemIdList.mapNotNull { idMappings[it] }
        groupListLiveData.value = orderedList
    }

    private fun applyOperation(
        origin: List<BanKuaiModel>,
        destination: List<BanKuaiModel>,
        callBack: Repository.OperationCallBack
    ) {
        DynamicGroupOperation.updateSortAllDynamicGroups(origin, destination) { success ->
            onOperationResult(origin, callBack, success)
        }
    }

    private fun onOperationResult(
        data: List<BanKuaiModel>,
        callBack: Repository.OperationCallBack,
        success: Boolean
    ) {
        // On failure the list keeps the change already made on screen by sortItems or deleteItem.
        if (success) {
            val list = data.map {
                it.toGroupItem()
            }
            groupListLiveData.postValue(list)
        }
        callBack.onResult(success)
    }

    fun unregisterSyncCallback() {
        DynamicGroupManager.getInstance().removeSyncCallback(syncCallback)
    }

}
