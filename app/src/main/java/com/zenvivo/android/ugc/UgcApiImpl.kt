/*
 * Implements the router-registered UGC list API by routing every query and edit through a
 * per-business QueuedWork, so requests to the store strategy run one after another. config must be
 * called first: it wires the support, strategy and local-store helpers, builds a queue sized by
 * the support helper and enqueues the initial local load. Each queued task either hands off to a
 * remote request, whose UgcCallback is given the queue, or calls resetAndSchedule itself. Remote
 * results are written into the local store, which holds the data change listeners.
 */
package com.zenvivo.android.ugc

import com.zenvivo.android.ugc_api.IDataCallback
import com.zenvivo.android.ugc_api.IDataChangedListener
import com.zenvivo.android.ugc_api.ILocalStoreApi
import com.zenvivo.android.ugc_api.IUgcStrategyApi
import com.zenvivo.android.ugc_api.IUgcSupportApi
import com.zenvivo.android.ugc_api.IUgcWithContextApi
import com.zenvivo.android.ugc_api.model.BusinessContext
import com.zenvivo.android.ugc_api.model.BusinessContext.EmptyDataRequestTime
import com.zenvivo.android.ugc_api.model.ErrorInfo
import com.zenvivo.android.ugc_api.model.OperationType
import com.zenvivo.android.ugc_api.model.RequestParams
import com.sankuai.waimai.router.annotation.RouterService

@RouterService(
    interfaces = [(IUgcWithContextApi::class)],
    key = ["IUgcApi"],
    singleton = false
)
class UgcApiImpl<T> : IUgcWithContextApi<ArrayList<T>> {
    /** 实际功能实现类 */
    private lateinit var ugcSupportApiImpl: IUgcSupportApi<T>
    /** 实现策略选择类 */
    private var storeStrategyApi: IUgcStrategyApi<ArrayList<T>>? = null
    /** 本地存取类 */
    private var localStoreApi: ILocalStoreApi<ArrayList<T>>? = null
    /** 合成工作队列 */
    private var queuedWork: QueuedWork? = null

    /**
     * Saved by config and read by the initial local load, to decide whether empty local data
     * triggers a remote query.
     */
    private var businessContext: BusinessContext? = null

    /**
     * Falls back to 0 before config or when there is no local store.
     */
    override val currentVersion: Long
        get() {
        return localStoreApi?.currentVersion ?: 0
    }

    override val currentData: ArrayList<T>?
        get() {
        return localStoreApi?.currentData
    }

    /**
     * When the queue has reached its max size, all pending work is dropped, the store is told to
     * demote with error code -1002, and callers skip their own request.
     */
    private fun checkOutOfQueueSize(): Boolean {
        if (queuedWork?.isFull() == true) {
            queuedWork?.clear()
            localStoreApi?.notifyDataCenterDemote(ErrorInfo.fromCode(-1002))
            return true
        }
        return false
    }

    /**
     * Runs inside a queued task. Null data releases the queue at once because no request will be
     * made. Returns true only when data is non-null and the queue was not full.
     */
    private fun checkParams(params: RequestParams<ArrayList<T>>): Boolean {
        if (params.data == null) {
            queuedWork?.resetAndSchedule()
        }
        val checkOutOfQueueSize = checkOutOfQueueSize()
        if (checkOutOfQueueSize) return false
        return params.data != null
    }

    private fun createTcpCallback(
        params: RequestParams<ArrayList<T>>,
        operationType: OperationType,
        callback: IDataCallback<ArrayList<T>>?
    ): UgcCallback<T> {
        // Each override maps one remote outcome onto the local store or onto the caller's
        // callback.
        return object : UgcCallback<T>(params, operationType, queuedWork) {
            override fun loadCurrentData(): ArrayList<T>? {
                return localStoreApi?.currentData
            }

            override fun onFatalError(error: ErrorInfo) {
                localStoreApi?.notifyDataCenterDemote(error)
            }

            /**
             * An empty result triggers a fresh max-version query, queued behind the current work
             * and without the caller's callback.
             */
            override fun onEmptyError() {
                val newParams = RequestParams.ofMaxVersion<ArrayList<T>>()
                innerQuery(newParams, null)
            }

            /**
             * Writes remote data into the local store, and treats any error from that write as
             * fatal. Modify, property and query pass the whole request list, while add and delete
             * pass only its first element, or null when the list is empty. For example, add with
             * [a, b] passes only a.
             */
            override fun onDataUpdated(data: ArrayList<T>, version: Long) {
                val callback = object : IDataCallback<ArrayList<T>> {
                    override fun onError(error: ErrorInfo) {
                        onFatalError(error)
                    }

                    override fun onComplete() {}
                }
                when (operationType) {
                    OperationType.MODIFY, OperationType.MODIFY_PROPERTY, OperationType.QUERY -> {
                        val tempParams = RequestParams.ofVersion(data, version)
                        localStoreApi?.modify(tempParams, operationType, params.data, callback)
                    }

                    OperationType.ADD, OperationType.DELETE -> {
                        val once: T? =
                            if (params.data?.isNotEmpty() == true) params.data?.get(0) else null
                        val tempParams = RequestParams.ofVersion(data, version)
                        localStoreApi?.modify(tempParams, operationType, once, callback)
                    }

                    else -> {}
                }
                // Runs for every operation type, including those that match the empty else branch.
                ugcSupportApiImpl.monitorModifyData(data)
            }

            override fun onRequestError(error: ErrorInfo) {
                callback?.onError(error)
            }

            override fun onDataReady(data: ArrayList<T>, version: Long) {
                callback?.onData(data, version)
                callback?.onComplete()
            }
        }
    }

    /**
     * [returnDataWhenVersionEquals]版本相同时是否返回当前数据通知，默认不通知
     */
    private fun doQueryRequest(
        params: RequestParams<ArrayList<T>>,
        callback: IDataCallback<ArrayList<T>>?,
        returnDataWhenVersionEquals: Boolean = false
    ) {
        // Goes remote only when the requested version is above the local one, and the request is
        // rewritten to carry the local version. For example, a max-version request with local
        // version 5 is sent with 5. Otherwise the queue is released here and, if asked, listeners
        // get the current data as a QUERY change, or an empty list when there is none.
        if (params.version > (localStoreApi?.currentVersion ?: 0)) {
            params.version = (localStoreApi?.currentVersion ?: 0)
            storeStrategyApi?.query(
                params,
                createTcpCallback(params, OperationType.QUERY, callback)
            )
        } else {
            queuedWork?.resetAndSchedule()
            if (returnDataWhenVersionEquals) {
                val data = localStoreApi?.currentData ?: arrayListOf()
                localStoreApi?.notifyDataSetChanged(data, OperationType.QUERY, data)
            }
        }
    }

    /**
     * Queued first by config, so the local load runs before any later request. Without a local
     * store the task just releases the queue.
     */
    private fun initLocalData() {
        queuedWork?.enqueue {
            if (localStoreApi == null) {
                queuedWork?.resetAndSchedule()
                return@enqueue
            }
            // A local read error falls back to a remote max-version query. It calls doQueryRequest
            // directly because this code already runs inside a queued task.
            localStoreApi?.query(object : IDataCallback<ArrayList<T>> {
                override fun onError(error: ErrorInfo) {
                    val newParams = RequestParams.ofMaxVersion<ArrayList<T>>()
                    doQueryRequest(newParams, null)
                }

                override fun onData(data: ArrayList<T>, version: Long) {
                    // Empty local data leads to a remote query under ALWAYS, or under
                    // EMPTY_VERSION when the local version is 0. For example, empty data at
                    // version 3 under EMPTY_VERSION just releases the queue.
                    val requestTime = businessContext?.emptyDataRequestTime
                    val yesToRequest =
                        requestTime == EmptyDataRequestTime.ALWAYS || (requestTime == EmptyDataRequestTime.EMPTY_VERSION && version == 0L)
                    if (data.isEmpty() && yesToRequest) {
                        val newParams = RequestParams.ofMaxVersion<ArrayList<T>>()
                        doQueryRequest(newParams, null)
                    } else {
                        queuedWork?.resetAndSchedule()
                    }
                }

                override fun onComplete() {}
            }, ugcSupportApiImpl.requireClass())
        }
    }

    /**
     * 请求queued工作
     * [returnDataWhenVersionEquals]版本相同时是否返回当前数据通知，默认不通知
     */
    private fun innerQuery(
        params: RequestParams<ArrayList<T>>,
        callback: IDataCallback<ArrayList<T>>?,
        returnDataWhenVersionEquals: Boolean = false
    ) {
        // The size check runs when the task executes, not when it is queued.
        queuedWork?.enqueue {
            val checkOutOfQueueSize = checkOutOfQueueSize()
            if (checkOutOfQueueSize) return@enqueue
            doQueryRequest(params, callback, returnDataWhenVersionEquals)
        }
    }

    /**
     * Returns false without building a queue if the support or strategy helper is missing. A
     * missing local store is allowed and makes versions read as 0.
     */
    override fun config(businessContext: BusinessContext): Boolean {
        UgcApiProvider.let {
            ugcSupportApiImpl = it.findSupportApi(businessContext) ?: return false
            storeStrategyApi = it.findStrategyApi(businessContext) ?: return false
            localStoreApi = it.findLocalStoreApi(businessContext)
            queuedWork =
                QueuedWork(businessContext.bizName, ugcSupportApiImpl.getQueueMaxSize())
            this.businessContext = businessContext
            // 初始化加载本地数据
            initLocalData()
            return true
        }
    }

    /**
     * Wraps a pushed version, so doQueryRequest fetches remotely only when that version is newer
     * than the local one.
     */
    override fun receiveVersionString(version: Long, notifyWhenVersionEquals: Boolean) {
        val params: RequestParams<ArrayList<T>> = RequestParams.ofVersionOnly(version)
        innerQuery(params, null, notifyWhenVersionEquals)
    }

    /**
     * The caller's params are ignored and replaced by a max-version request.
     */
    override fun query(params: RequestParams<ArrayList<T>>, callback: IDataCallback<ArrayList<T>>?) {
        val maxParams = RequestParams.ofMaxVersion<ArrayList<T>>()
        innerQuery(maxParams, callback)
    }

    override fun modifyProperty(
        params: RequestParams<ArrayList<T>>,
        callback: IDataCallback<ArrayList<T>>?
    ) {
        queuedWork?.enqueue {
            if (checkParams(params)) {
                // The version is stamped when the task runs rather than when it is queued, so it
                // reflects any earlier queued writes. delete, add and modify below follow the same
                // pattern.
                params.version = localStoreApi?.currentVersion ?: 0
                storeStrategyApi?.modifyProperty(
                    params,
                    createTcpCallback(params, OperationType.MODIFY_PROPERTY, callback)
                )
            }
        }
    }

    override fun delete(params: RequestParams<ArrayList<T>>, callback: IDataCallback<ArrayList<T>>?) {
        queuedWork?.enqueue {
            if (checkParams(params)) {
                params.version = localStoreApi?.currentVersion ?: 0
                storeStrategyApi?.delete(params, createTcpCallback(params, OperationType.DELETE, callback))
            }
        }
    }

    override fun add(params: RequestParams<ArrayList<T>>, callback: IDataCallback<ArrayList<T>>?) {
        queuedWork?.enqueue {
            if (checkParams(params)) {
                params.version = localStoreApi?.currentVersion ?: 0
                storeStrategyApi?.add(params, createTcpCallback(params, OperationType.ADD, callback))
            }
        }
    }

    override fun modify(params: RequestParams<ArrayList<T>>, callback: IDataCallback<ArrayList<T>>?) {
        queuedWork?.enqueue {
            if (checkParams(params)) {
                params.version = localStoreApi?.currentVersion ?: 0
                storeStrategyApi?.modify(params, createTcpCallback(params, OperationType.MODIFY, callback))
            }
        }
    }

    /**
     * Listeners are held by the local store, so before config, or without a store, registration
     * has no effect.
     */
    override fun registerDataChangedListener(listener: IDataChangedListener<ArrayList<T>>) {
        localStoreApi?.registerDataChangedListener(listener)
    }

    override fun unRegisterDataChangedListener(listener: IDataChangedListener<ArrayList<T>>) {
        localStoreApi?.unRegisterDataChangedListener(listener)
    }
}
