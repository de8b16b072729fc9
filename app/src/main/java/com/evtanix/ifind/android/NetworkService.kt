/*
 * Router-registered singleton INetService that exposes network type and connectivity through the
 * LiveEventBus keys "networkType" and "networkState". Subscribers register with an ObserverModel
 * and are removed by passing back the same Observer. Producers publish on the same keys through
 * the send methods. Connectivity can also be checked directly through MiddlewareNetworkProxy.
 */
package com.evtanix.ifind.android

import android.content.Context

import androidx.lifecycle.Observer

import com.evtanix.commonservice.approvider.interfaces.INetService
import com.evtanix.commonservice.approvider.model.ObserverModel
import com.evtanix.commonservice.approvider.model.net.NetworkType
import com.evtanix.liveeventbus.LiveEventBus
import com.evtanix.middleware.MiddlewareNetworkProxy
import com.sankuai.waimai.router.annotation.RouterService

@RouterService(interfaces = [INetService::class], key = ["INetService"], singleton = true)
class NetworkService : INetService {

    /**
     * With an owner, the observer follows that lifecycle, sticky or not. Without one, forever must
     * be true, or IllegalArgumentException is thrown. For example, owner null, forever true and
     * sticky null selects observeForever.
     */
    override fun getNetType(observerModel: ObserverModel<NetworkType>) {
        with(LiveEventBus.get().with("networkType", NetworkType::class.java)) {
            observerModel.owner?.let { lifecycleOwner ->
                if (observerModel.sticky == true) {
                    observeSticky(lifecycleOwner, observerModel.observer)
                } else {
                    observe(lifecycleOwner, observerModel.observer)
                }
            } ?: run {
                // sticky and forever are nullable, and only an explicit true selects them, so null
                // behaves as false.
                if (observerModel.forever == true) {
                    if (observerModel.sticky == true) {
                        observeStickyForever(observerModel.observer)
                    } else {
                        observeForever(observerModel.observer)
                    }
                } else {
                    throw IllegalArgumentException("owner is null and isForever is false or null.")
                }
            }
        }
    }

    override fun isAvailable(context: Context): Boolean {
        return MiddlewareNetworkProxy.isNetworkConnected(context)
    }

    /**
     * Uses the same selection rules as getNetType, applied to the Boolean "networkState" key.
     */
    override fun isNetworkAvailable(observerModel: ObserverModel<Boolean>) {
        with(LiveEventBus.get().with("networkState",Boolean::class.java)) {
            observerModel.owner?.let { lifecycleOwner ->
                if (observerModel.sticky == true) {
                    observeSticky(lifecycleOwner, observerModel.observer)
                } else {
                    observe(lifecycleOwner, observerModel.observer)
                }
            } ?: run {
                if (observerModel.forever == true) {
                    if (observerModel.sticky == true) {
                        observeStickyForever(observerModel.observer)
                    } else {
                        observeForever(observerModel.observer)
                    }
                } else {
                    throw IllegalArgumentException("owner is null and isForever is false or null.")
                }
            }
        }
    }

    /**
     * Removal needs the same Observer instance that was registered; a forever observer has no
     * lifecycle to end it, so this is how it is detached.
     */
    override fun removeNetStateObserver(observer: Observer<Boolean>) {
        LiveEventBus.get().with("networkState", Boolean::class.java).removeObserver(observer)
    }

    override fun removeNetTypeObserver(observer: Observer<NetworkType>) {
        LiveEventBus.get().with("networkType", NetworkType::class.java)
            .removeObserver(observer)
    }


    override fun sendNetworkStateMsg(state: Boolean) {
        // Posts on the untyped channel for the key the Boolean observers subscribe to, so the key
        // strings in this class must stay identical.
        LiveEventBus.get().with("networkState").post(state)
    }

    override fun sendNetworkTypeMsg(networkType: NetworkType) {
        LiveEventBus.get().with("networkType").post(networkType)
    }
}
