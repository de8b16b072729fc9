/*
 * Fronts the group-management page, routing sort and delete events to DynamicRepository by the
 * event's target type and reporting each result to the single observer set by setObserver.
 * Creating it starts a dynamic-group load at once and registers for account changes, which reload
 * the groups. release undoes both registrations and drops the observer.
 */
package com.evtanix.android.component.selfcode.group.repo

import android.content.Context
import androidx.lifecycle.LiveData
import com.evtanix.android.component.selfcode.group.fragment.DynamicGroupItem
import com.evtanix.android.component.selfcode.group.ui.list.Event
import com.evtanix.android.component.selfcode.group.ui.list.GroupType
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.component.stockgroup.StockGroupCallBack
import com.evtanix.android.component.stockgroup.StockGroupManager
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.log.Log

/**
 * 自选-分组管理页面数据仓库
 */
class Repository(
    val context: Context
) {
    /**
     * 动态自定定页面相关
     */
    private val dynamicRepository = DynamicRepository()
    /**
     * 其他相关自选操作结果回调
     */
    private var observer: ((event: Event, res: Boolean) -> Unit)? = null
    /**
     * 账号变更监听
     */
    private val stockGroupCallBack = StockGroupCallBack {
        Log.debug(logTag, "on uid change.")
        loadDynamicGroups()
    }

    init {
        // 注册账号切换监听
        StockGroupManager.getInstance().setCallBack(stockGroupCallBack)
    }

    /**
     * 业务类型对应的具体实现
     */
    fun handleSort(event: Event, newSort: List<*>) {
        Log.debug(logTag, "handleSort")
        // Only DYNAMIC_GROUP is handled; for other types nothing runs and the observer is never
        // called. Each element of newSort must be an Int or the cast throws.
        when (event.targetType) {
            GroupType.DYNAMIC_GROUP -> {
                dynamicRepository.sortItems(newSort.map { it as Int }, generateCallBack(event))
            }
            else -> noOp()
        }
    }

    fun handleDelete(event: Event, itemId: Any) {
        Log.debug(logTag, "handleDelete")
        when (event.targetType) {
            GroupType.DYNAMIC_GROUP -> dynamicRepository.deleteItem(itemId as Int, generateCallBack(event))
            else -> noOp()
        }
    }

    /**
     * 目标用户组不支持，抛异常
     */
    fun handleRename(event: Event, newName: String, itemId: Any) {
        Log.debug(logTag, "handleRename")
        // Every target type throws, so callers must not send rename events.
        when (event.targetType) {
            else -> throw UnsupportedOperationException("rename operation unsupported to ${event.targetType}")
        }
    }

    /**
     * 读取动态自定义分组
     */
    fun loadDynamicGroups() {
        dynamicRepository.loadRecentData()
    }

    fun syncDynamicGroups() {
        // Runs the same reload that a download sync triggers.
        dynamicRepository.syncCallback.onSyncComplete()
    }

    fun getDynamicGroupListLiveData(): LiveData<List<DynamicGroupItem>> {
        HXLog.logLogger().i("DynamicRepository", "getDynamicGroupListLiveData")
        return dynamicRepository.groupListLiveData
    }

    fun setObserver(observer: (event: Event, res: Boolean) -> Unit) {
        this.observer = observer
    }

    fun findModelById(id: Int?): BanKuaiModel? {
        return dynamicRepository.findModelById(id)
    }

    fun release() {
        // The manager holds a single callback, so it is cleared only while it is still this
        // instance's, which leaves one set by a later instance in place.
        if (StockGroupManager.getInstance().getCallBack() == stockGroupCallBack) {
            StockGroupManager.getInstance().setCallBack(null)
        }
        dynamicRepository.unregisterSyncCallback()
        observer = null
    }

    fun noOp() {
    }

    /**
     * Binds the event to the result so the observer learns which operation finished; results
     * arriving after release or before setObserver are dropped.
     */
    private fun generateCallBack(event: Event) = object : OperationCallBack {
        override fun onResult(success: Boolean) {
            observer?.invoke(event, success)
        }
    }

    companion object {

        fun create(context: Context) : Repository = Repository(context)

        fun postToThreadPool(runnable: () -> Unit) {
            // Work runs on the shared pool, so LiveData updates from these tasks must use
            // postValue.
            HexinThreadPool.execute {
                runnable.invoke()
            }
        }

        private const val logTag = "SSRepository"
    }

    /**
     * 上下移动/删除 操作事件回调
     */
    interface OperationCallBack {
        fun onResult(success: Boolean)
    }

}
