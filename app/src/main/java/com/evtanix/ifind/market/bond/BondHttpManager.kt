/*
 * Keeps a list of DataCallback listeners and sends data or error codes to each of them.
 * requestData stores the parameters and the latest callback, registers for network status changes,
 * adds the callback and then calls loadData, which subclasses override to do the fetch. A network
 * status of 0 reruns loadData with the stored parameters. clear removes the network observer, but
 * registered callbacks stay in the list.
 */
package com.evtanix.ifind.market.bond

import com.evtanix.ifind.android.net.NetWorkStatusObservable
import com.evtanix.ifind.android.net.NetWorkStatusObserver
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.listener.IBondManager
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * @Description : 债券市场http manager
 *
 */
open class BondHttpManager : IBondManager, NetWorkStatusObserver {

    /**
     * Holds only the callback from the most recent requestData call. Every callback passed before
     * is also kept in callbacks, which is the list the dispatch methods use.
     */
    var callback: DataCallback? = null

    /**
     * Saved so that setStatus can repeat the last request.
     */
    var businessParam: BusinessParamModel? = null

    /**
     * Iteration works on a snapshot, so a callback can be added or removed during dispatch without
     * breaking the loop. addCallback rejects null and duplicates.
     */
    private var callbacks = CopyOnWriteArrayList<DataCallback>()

    /**
     * 添加一个回调
     */
    private fun addCallback(dataCallback: DataCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(dataCallback), this, changeQuickRedirect, false, 70491, arrayOf<Class<*>>(DataCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        if (dataCallback == null) {
            return
        }
        if (!callbacks.contains(dataCallback)) {
            callbacks.add(dataCallback)
        }
    }

    /**
     * 移除回调
     */
    fun removeCallback(dataCallback: DataCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(dataCallback), this, changeQuickRedirect, false, 70492, arrayOf<Class<*>>(DataCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        if (dataCallback == null) {
            return
        }
        callbacks.remove(dataCallback)
    }

    /**
     * Every registered callback gets the same code with an empty message.
     */
    fun dispatchError(errorCode: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(errorCode), this, changeQuickRedirect, false, 70493, arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        val it: Iterator<DataCallback> = callbacks.iterator()
        while (it.hasNext()) {
            it.next().onDataError(errorCode, "")
        }
    }

    /**
     * Only the message is logged, under the AM_BOND tag. errorCode is not included in the log.
     */
    open fun logError(errorCode: Int, errorMsg: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(errorCode, errorMsg), this, changeQuickRedirect, false, 70496, arrayOf<Class<*>>(Int::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        ElkLogUploadManager.logDebug("AM_BOND", errorMsg)
    }

    override fun init() {}
    override fun onDestroy() {}

    override fun clear() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 70490, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        NetWorkStatusObservable.getInstance().removeObserver(this)
    }

    /**
     * The callback is added before loadData runs, so data dispatched synchronously during the load
     * still reaches it.
     */
    override fun requestData(paramModel: BusinessParamModel?, dataCallback: DataCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(paramModel, dataCallback), this, changeQuickRedirect, false, 70488, arrayOf<Class<*>>(BusinessParamModel::class.java, DataCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        businessParam = paramModel
        NetWorkStatusObservable.getInstance().addObserver(this)
        callback = dataCallback
        addCallback(dataCallback)
        loadData(paramModel)
    }

    /**
     * Does nothing here. Subclasses supply the actual request.
     */
    override fun loadData(parameters: BusinessParamModel?) {}

    /**
     * 分发数据
     */
    fun dispatchData(data: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 70494, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }

        val iterator = callbacks.iterator()
        while (iterator.hasNext()) {
            iterator.next().onDataReceive(data)
        }
    }

    /**
     * Forwards to setStatus, so a subclass that overrides setStatus decides how network changes
     * are handled.
     */
    override fun notifiedNetWorkStatus(status: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(status), this, changeQuickRedirect, false, 70495, arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        setStatus(status)
    }

    override fun setStatus(status: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(status), this, changeQuickRedirect, false, 70489, arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        // 网络状态为0时重新请求数据
        if (status == 0) {
            // Repeats the last request with the stored parameters, which are null if requestData
            // has never been called.
            loadData(businessParam)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
