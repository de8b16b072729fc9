/*
 * Routes bond market subscriptions to managers created by a factory and cached under a
 * "pageIndex_businessType" key. A subscribe call resolves the page index from the parameters, then
 * gets or creates the manager for that key, optionally initialises it, and requests data. It then
 * repeats the request for each extra business type listed under extraSubscribeModels, using the
 * same page index. Unsubscribe, destroy, refresh and event calls derive the same keys to find
 * those managers again. A separate map records subscribe ids per WebSocket connection, and
 * unsubscribing reads that map to decide whether the shared socket may be closed.
 */
package com.evtanix.ifind.market.bond

import com.evtanix.ifind.market.bond.listener.BondFactoryListener
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.listener.IBondEvent
import com.evtanix.ifind.market.bond.listener.IBondManager
import com.evtanix.ifind.market.bond.listener.IMultipleBondManager
import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.websocket.HxBondWebSocketManager
import com.evtanix.ifind.tool.util.gson.GsonUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The class is open and getManagerFactory is overridable, so a subclass can supply its own factory
 * while keeping the key and dispatch logic.
 */
open class HxBondManager {
    /**
     * Keys look like "2_T" for page index 2 and business type T. Only clearAll removes entries;
     * dispose and destroy leave the manager cached for reuse.
     */
    private val managers = ConcurrentHashMap<String, IBondManager>()
    /**
     * Maps a connection id to the subscribe ids registered on it, without duplicates. A list that
     * becomes empty stays in the map.
     */
    private var connectionSubscriptions = ConcurrentHashMap<String, CopyOnWriteArrayList<String>>()

    companion object {
        private const val TAG = "HxBondManager"

        const val BOND_ZHP_ID = "bond_zhp"

        const val KEY_SEPARATOR = "_"

        const val HISTORY_REQUEST_TYPE_KEY = "historyRequestType"

        const val PAGE_INDEX_KEY = "pageIndex"

        const val EXTRA_SUBSCRIBE_MODELS_KEY = "extraSubscribeModels"

        const val AUTO_REFRESH_TIME_KEY = "autoRefreshTime"

        const val Y_LABEL_MATCH_KEY = "yLabelMatchKey"

        /**
         * 获取manager管理类实例
         */
        fun getInstance(): HxBondManager {
            // Always returns the single instance held by InstanceHelper, so every caller shares
            // the same manager and subscription maps.
            return InstanceHelper.getManager()
        }
    }

    object InstanceHelper {
        private val instance = HxBondManager()

        fun getManager(): HxBondManager {
            return instance
        }
    }

    /**
     * 注册管理类, manager不为空且不包含该key
     */
    private fun registerManager(managerKey: String?, manager: IBondManager?) {
        // The first manager registered for a key wins; a later one with the same key is ignored.
        if (manager != null && managerKey != null && !managers.containsKey(managerKey)) {
            managers[managerKey] = manager
        }
    }

    /**
     * 解析JSON参数后订阅数据
     */
    fun subscribeJson(param: String?, dataCallback: DataCallback?, isFirstLoad: Boolean = false) {
        // Gson returns null for a null input string, and subscribeData then returns without doing
        // anything.
        val businessParamModel: BusinessParamModel? = GsonUtil.getGson().fromJson(param, BusinessParamModel::class.java)
        subscribeData(businessParamModel, dataCallback, isFirstLoad)
    }

    /**
     * 设置订阅参数
     */
    fun subscribeData(param: BusinessParamModel?, dataCallback: DataCallback?, isFirstLoad: Boolean = false) {
        if (param == null) return
        val businessType = param.businessType ?: return
        val paramMap = param.parameters
        // The page index and business type together select the manager, so the same type on
        // different pages gets separate managers.
        val pageIndex = resolvePageIndex(paramMap)
        val managerKey = pageIndex + KEY_SEPARATOR + businessType

        val manager = managers[managerKey] ?: run {
            val bondManager = getManagerFactory().createBondManager(businessType)
            registerManager(managerKey, bondManager)
            bondManager
        }
        // init runs only on a first load, and before requestData, so a reused manager is not
        // re-initialised.
        if (isFirstLoad) {
            manager?.init()
        }
        manager?.requestData(param, dataCallback)
        val extraObj = getExtraSubscribeModels(paramMap)
        extraObj?.let {
            for (type in it) {
                // Non-string entries are skipped, and so is the main type, so the main manager is
                // not requested twice.
                if (type is String && type != businessType) {
                    val extraParamModel = BusinessParamModel().also {
                        it.businessType = type
                        it.parameters = (hashMapOf<String, Any?>().apply {
                            // Extra requests copy the history type, y-label key and refresh time
                            // from the main manager, but only when it is a BondWsManager;
                            // otherwise they carry only the page index.
                            if (manager is BondWsManager) {
                                put(HISTORY_REQUEST_TYPE_KEY, manager.historyRequestType)
                                put(Y_LABEL_MATCH_KEY, manager.yLabelMatchKey)
                                put(AUTO_REFRESH_TIME_KEY, manager.autoRefreshTime)
                            }
                            // The page index is stored back as a Double so resolvePageIndex yields
                            // the same key in dispatchToManager; for example "3" becomes 3.0,
                            // which becomes "3" again.
                            createPageIndexParams(pageIndex)?.let { putAll(it) }
                        } as HashMap<String?, Any>)
                    }
                    dispatchToManager(extraParamModel, dataCallback)
                }
            }
        }
    }

    /**
     * 分发到对应的管理类
     */
    private fun dispatchToManager(businessParamModel: BusinessParamModel?, dataCallback: DataCallback?) {
        // Unlike subscribeData, this requires a callback and never calls init.
        if (dataCallback == null || businessParamModel == null) return
        val businessType = businessParamModel.businessType
        val paramMap = businessParamModel.parameters
        val pageIndex = resolvePageIndex(paramMap)
        val managerKey = pageIndex + KEY_SEPARATOR + businessType

        val manager = managers[managerKey] ?: run {
            val bondManager = getManagerFactory().createBondManager(businessType)
            registerManager(managerKey, bondManager)
            bondManager
        }
        manager?.requestData(businessParamModel, dataCallback)
    }

    /**
     * 从业务参数中解析页索引, 默认为1
     */
    fun resolvePageIndex(paramMap: Any?): String {
        // Gson parses untyped JSON numbers as Double, hence the Double branch: 2.0 gives "2" and
        // 2.7 truncates to "2". Other value types, a missing key, an empty map or a non-map all
        // give "1".
        if (paramMap !is Map<*, *>) return "1"
        if (paramMap.isEmpty()) return "1"
        val pageIndex = if (paramMap.containsKey(PAGE_INDEX_KEY)) {
            val value = paramMap[PAGE_INDEX_KEY]
            when (value) {
                is Double -> value.toInt().toString()
                is String -> value
                else -> null
            }
        } else null
        return pageIndex ?: "1"
    }

    /**
     * 创建页索引参数Map
     */
    private fun createPageIndexParams(pageIndex: String): HashMap<String, Any>{
        val map = hashMapOf<String, Any>()
        map[PAGE_INDEX_KEY] = pageIndex.toDouble()
        return map
    }

    /**
     * 获取额外订阅的模型列表
     */
    private fun getExtraSubscribeModels(paramMap: Map<String?, Any?>?): List<*>? {
        // The value is returned only when it is a List; any other value, a missing key or a null
        // map gives null.
        if (paramMap != null && paramMap.containsKey(EXTRA_SUBSCRIBE_MODELS_KEY)) {
            val value = paramMap[EXTRA_SUBSCRIBE_MODELS_KEY]
            if (value is List<*>) {
                return value
            }
        }
        return null
    }

    /**
     * 释放管理类
     */
    private fun disposeManager(managerKey: String?, dataCallback: DataCallback?) {
        // For WebSocket managers, this removes the callback for the current session and cancels
        // the channel subscription, then calls connect. Every found manager is then cleared but
        // stays in the map.
        if (managerKey == null) return
        val protocol = managers[managerKey]
        if (protocol is BondWsManager) {
            protocol.removeCallback(protocol.getSessionId(), dataCallback)
            protocol.cancelSubscribe(protocol.getChannelId())
            protocol.connect()
        }
        protocol?.clear()
    }

    fun refreshWebSocketData(businessParamModel: BusinessParamModel, dataCallback: DataCallback?) {
        // Only detaches the callback; it neither creates a manager nor requests data.
        val key = buildManagerKey(businessParamModel)
        val protocol = managers[key]
        if (protocol is BondWsManager) {
            protocol.removeCallback(protocol.getSessionId(), dataCallback)
        }
    }

    /**
     * 刷新数据
     */
    fun refreshData(businessParamModel: BusinessParamModel, dataCallback: DataCallback?) {
        val key = buildManagerKey(businessParamModel)
        val businessType = businessParamModel.businessType ?: return
        // The key is built before the null-type check, but a null type returns before any manager
        // is created.
        val manager = managers[key] ?: run {
            val bondManager = getManagerFactory().createBondManager(businessType)
            registerManager(key, bondManager)
            bondManager
        }
        // A manager that is both a BondWsManager and an IMultipleBondManager gets the callback
        // registered and then loads everything.
        if (manager is BondWsManager) {
            manager.registerCallback(dataCallback)
        }
        if (manager is IMultipleBondManager) {
            manager.loadAll(dataCallback)
        }
    }

    /**
     * 销毁对应的管理类
     */
    fun destroyManagers(param: String?) {
        // Unlike subscribeData, extra types equal to the main type are not skipped, so that
        // manager's onDestroy can run twice.
        val businessParamModel: BusinessParamModel? = GsonUtil.getGson().fromJson(param, BusinessParamModel::class.java)
        businessParamModel ?: return
        val pageIndex = resolvePageIndex(businessParamModel.parameters)
        val key = buildManagerKey(businessParamModel)

        managers[key]?.onDestroy()
        val extraObj = getExtraSubscribeModels(businessParamModel.parameters)
        extraObj?.let {
            for (type in it) {
                if (type is String) {
                    managers[pageIndex + KEY_SEPARATOR + type]?.onDestroy()
                }
            }
        }
    }

    /**
     * 销毁所有管理类
     */
    fun clearAll() {
        // This drops references only; it calls neither onDestroy nor clear on the cached managers.
        managers.clear()
        connectionSubscriptions.clear()
    }

    /**
     * 取消订阅
     */
    fun unsubscribeJson(param: String?, dataCallback: DataCallback?, closeWs: Boolean = false) {
        val businessParamModel: BusinessParamModel? = GsonUtil.getGson().fromJson(param, BusinessParamModel::class.java)
        businessParamModel ?: return
        unsubscribeData(businessParamModel, dataCallback, closeWs)
    }

    /**
     * 取消订阅
     */
    fun unsubscribeData(businessParamModel: BusinessParamModel, dataCallback: DataCallback?, closeWs: Boolean = false) {
        val pageIndex = resolvePageIndex(businessParamModel.parameters)
        val key = buildManagerKey(businessParamModel)
        // The main manager is disposed first, then each extra type under the same page index.
        disposeManager(key, dataCallback)
        val extraObj = getExtraSubscribeModels(businessParamModel.parameters)
        extraObj?.let {
            for (type in it) {
                if (type is String) {
                    val extraKey = pageIndex + KEY_SEPARATOR + type
                    disposeManager(extraKey, dataCallback)
                }
            }
        }
        // The socket closes only when the current connection id is non-empty and has no recorded
        // subscribe ids.
        if (closeWs) {
            val webSocketManager = HxBondWebSocketManager.instance
            if (hasNoSubscribers(webSocketManager.currentConnId)) {
                webSocketManager.close()
            }
        }
    }
    /**
     * 取消订阅并关闭Socket通道
     */
    fun unsubscribeJsonAndCloseSocket(param: String?, dataCallback: DataCallback?) {
        unsubscribeJson(param, dataCallback, true)
    }

    /**
     * 取消订阅但保持Socket连接
     */
    fun unsubscribeJsonKeepSocket(param: String?, dataCallback: DataCallback?) {
        unsubscribeJson(param, dataCallback, false)
    }

    /**
     * 检查特定socket通道是否没有任何订阅者
     */
    private fun hasNoSubscribers(connId: String?): Boolean {
        // A null or empty id counts as having subscribers, so the socket is kept open.
        if (connId.isNullOrEmpty()) return false
        return connectionSubscriptions[connId].isNullOrEmpty()
    }

    /**
     * 构建 manager key
     */
    fun buildManagerKey(businessParamModel: BusinessParamModel): String {
        val businessType = businessParamModel.businessType
        val pageIndex = resolvePageIndex(businessParamModel.parameters)
        // String concatenation turns a null business type into "null", for example "1_null".
        return pageIndex + KEY_SEPARATOR + businessType
    }

    /**
     * 添加订阅关系
     */
    fun addSubscription(connId: String?, subscribeId: String?) {
        if (connId.isNullOrEmpty() || subscribeId.isNullOrEmpty()) {
            return
        }
        var subscribeIds = connectionSubscriptions[connId]
        if (subscribeIds == null) {
            subscribeIds = CopyOnWriteArrayList()
            connectionSubscriptions[connId] = subscribeIds
        }
        // Adding the same subscribe id twice leaves a single entry.
        if (!subscribeIds.contains(subscribeId)) {
            subscribeIds.add(subscribeId)
        }
    }

    /**
     * 移除订阅关系
     */
    fun removeSubscription(connId: String?, subscribeId: String?) {
        if (connId.isNullOrEmpty() || subscribeId.isNullOrEmpty()) {
            return
        }
        val subscribeIds = connectionSubscriptions[connId]
        subscribeIds?.let {
            // The empty list is left in place, and hasNoSubscribers treats it the same as a
            // missing entry.
            if (it.isEmpty()) return
            it.remove(subscribeId)
        }
    }

    open fun getManagerFactory(): BondFactoryListener {
        return BondManagerFactory.getInstance()
    }

    /**
     * 分发事件到对应的管理类
     */
    fun dispatchEvent(businessParamModel: BusinessParamModel, bondEventModel: BondEventModel?) {
        val key = buildManagerKey(businessParamModel)
        val manager = managers[key]
        // Only managers that implement IBondEvent receive events; a missing manager or any other
        // type ignores the event.
        if (manager is IBondEvent) {
            (manager as IBondEvent).handleEvent(businessParamModel, bondEventModel)
        }
    }

    /**
     * 分发事件到对应的管理类（JSON 版本）
     */
    fun dispatchEventJson(params: String?, bondEventModel: BondEventModel?) {
        val businessParamModel: BusinessParamModel? = GsonUtil.getGson().fromJson(params, BusinessParamModel::class.java)
        businessParamModel ?: return
        dispatchEvent(businessParamModel, bondEventModel)
    }

    /**
     * 刷新涨跌家数数据
     */
    fun refreshAdvanceDecline(param: String?) {
        // A null or unparsable-to-null input returns early, before any key is built.
        val businessParamModel: BusinessParamModel = GsonUtil.getGson().fromJson(param, BusinessParamModel::class.java) ?: return
        val key = buildManagerKey(businessParamModel)
        val manager = managers[key]
        // Only an advance-decline manager resubscribes; any other manager under the key is left
        // untouched.
        if (manager is BondAdvanceDeclineLineManager) {
            manager.resubscribe()
        }
    }
}
