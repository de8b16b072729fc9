/*
 * Static facade for authorization that fetches IAuthService once through the router and forwards
 * state queries, requests, resets and listener removal to it. There are two request styles:
 * requestAuthOld, which is keyed by a string, takes an AuthListener and returns a map, and
 * requestAuth, which is keyed by AuthType and takes an ObserverModel<AuthResult>. With no service
 * registered, calls do nothing and getters return null, except getVipTipStatus.
 */
package com.evtanix.commonservice.approvider.provider

import androidx.lifecycle.Observer
import com.evtanix.commonservice.approvider.interfaces.IAuthService
import com.evtanix.commonservice.approvider.model.ObserverModel
import com.evtanix.commonservice.approvider.model.auth.AuthResult
import com.evtanix.commonservice.approvider.model.auth.AuthState
import com.evtanix.commonservice.approvider.model.auth.AuthType
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.sankuai.waimai.router.Router

/**
 * @Description 鉴权业务能力提供方
 */
object AuthProvider {

    /**
     * Looked up a single time on first access to the object and kept for its lifetime.
     */
    val service: IAuthService? = Router.getService(IAuthService::class.java, "IAuthService") as IAuthService?

    fun queryAuthState(authType: AuthType): AuthState? {
        return service?.getAuthTaskState(authType)
    }

    fun getVipTipStatus(): Int {
        // Falls back to 1 when no service is registered.
        return service?.getVipTipStatus() ?: 1
    }

    fun notifyHqAuthSuccess() {
        service?.hqAuthSuccess()
    }

    fun removeAuthListener(authType: String, listener: AuthListener?) {
        // A null listener is dropped here, so the service is never asked to remove null.
        if (listener == null) {
            return
        }
        service?.removeAuthListener(authType, listener)
    }

    fun removeAuthObserver(authType: AuthType, observer: Observer<AuthResult>) {
        service?.removeAuthObserver(authType, observer)
    }

    fun requestAuthOld(
        authType: String,
        showRetryDialog: Boolean,
        needRetry: Boolean?,
        listener: AuthListener?
    ): Map<String, Any>? {
        return service?.requestAuthOld(authType, showRetryDialog, needRetry, listener)
    }

    /**
     * Build the ObserverModel before calling; its builder throws if an owner is combined with
     * forever == true.
     */
    fun requestAuth(authType: AuthType, observerModel: ObserverModel<AuthResult>) {
        service?.requestAuth(authType, observerModel)
    }

    fun resetAuth(authType: AuthType) {
        service?.resetAuth(authType)
    }

    fun sendAuthStateMsg(authType: AuthType, result: AuthResult) {
        service?.sendAuthStateMsg(authType, result)
    }
}
