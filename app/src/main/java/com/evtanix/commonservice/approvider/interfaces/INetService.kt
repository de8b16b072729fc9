/*
 * Declares network checks in two forms. isAvailable answers directly from a Context. getNetType
 * and isNetworkAvailable instead take an ObserverModel, whose value types, NetworkType and
 * Boolean, match those sent by sendNetworkTypeMsg and sendNetworkStateMsg.
 */
package com.evtanix.commonservice.approvider.interfaces

import android.content.Context
import androidx.lifecycle.Observer
import com.evtanix.commonservice.approvider.model.ObserverModel
import com.evtanix.commonservice.approvider.model.net.NetworkType

interface INetService {

    companion object {
        const val SERVICE_NAME = "INetService"
    }

    /**
     * 返回网络是否可用（针对客户端）
     */
    fun isAvailable(context: Context): Boolean

    /**
     * 给观察者发送网络状态
     */
    fun sendNetworkStateMsg(state: Boolean)

    /**
     *  给观察者发送网络类型
     */
    fun sendNetworkTypeMsg(networkType: NetworkType)

    /** 获取网络类型 */
    fun getNetType(observerModel: ObserverModel<NetworkType>)

    /**
     * 获取当前网络状态
     */
    fun isNetworkAvailable(observerModel: ObserverModel<Boolean>)

    /**
     * Takes an Observer<Boolean>, matching the state form. removeNetTypeObserver below handles
     * Observer<NetworkType>.
     */
    fun removeNetStateObserver(observer: Observer<Boolean>)

    fun removeNetTypeObserver(observer: Observer<NetworkType>)
}
