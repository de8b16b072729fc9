/*
 * Wraps the router-resolved INetService for connectivity queries, change broadcasts and observer
 * removal. Only isNetAvailable answers synchronously; the other queries reply through an
 * ObserverModel callback. With no service, every call does nothing and isNetAvailable returns
 * false.
 */
package com.evtanix.commonservice.approvider.provider

import android.content.Context
import androidx.lifecycle.Observer
import com.evtanix.commonservice.approvider.interfaces.INetService
import com.evtanix.commonservice.approvider.model.ObserverModel
import com.evtanix.commonservice.approvider.model.net.NetworkType
import com.sankuai.waimai.router.Router

object NetProvider {

    val netService: INetService? =
        Router.getService(INetService::class.java, "INetService")

    /**
     * 主动获取网络情况
     * @param observerModel 监听网络情况的回调
     */
    fun requestNetType(observerModel: ObserverModel<NetworkType>) {
        // Without a service the callback is never invoked, so a caller waiting on it gets no
        // reply.
        netService?.getNetType(observerModel)
    }

    fun isNetAvailable(context: Context): Boolean {
        return netService?.isAvailable(context) ?: false
    }

    fun checkNetworkAvailable(observerModel: ObserverModel<Boolean>) {
        netService?.isNetworkAvailable(observerModel)
    }



    /**
     * Observer types are split: Boolean for state and NetworkType for type, matching the two send
     * methods below.
     */
    fun unregisterNetStateObserver(observer: Observer<Boolean>) {
        netService?.removeNetStateObserver(observer)
    }

    fun unregisterNetTypeObserver(observer: Observer<NetworkType>) {
        netService?.removeNetTypeObserver(observer)
    }

    /**
     * 发送网络状态改变通知
     */
    fun sendNetworkState(state: Boolean) {
        netService?.sendNetworkStateMsg(state)
    }

    /**
     * 发送网络类型改变通知
     */
    fun sendNetworkType(networkType: NetworkType) {
        netService?.sendNetworkTypeMsg(networkType)
    }


}
