/*
 * Declares authorisation in two styles. The typed style has requestAuth take an
 * ObserverModel<AuthResult> for an AuthType, while sendAuthStateMsg carries AuthResult values. The
 * String-keyed requestAuthOld uses an AuthListener and returns a nullable Map. Each style has a
 * matching removal call, removeAuthObserver or removeAuthListener, keyed by its own type argument.
 */
package com.evtanix.commonservice.approvider.interfaces

import androidx.lifecycle.Observer
import com.evtanix.commonservice.approvider.model.ObserverModel
import com.evtanix.commonservice.approvider.model.auth.AuthResult
import com.evtanix.commonservice.approvider.model.auth.AuthState
import com.evtanix.commonservice.approvider.model.auth.AuthType
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener

interface IAuthService {
    companion object {
        const val SERVICE_NAME = "IAuthService"
    }

    /**
     * 根据类型获取授权状态 是否 运行中~~
     */
    fun getAuthTaskState(authType: AuthType): AuthState?

    fun getVipTipStatus(): Int

    /**根据观察者模式，发送市场和三方授权消息*/
    fun sendAuthStateMsg(authType: AuthType, result: AuthResult)

    fun hqAuthSuccess()

    /**
     * 申请授权，根据观察者模式，发送相应授权类型的消息
     */
    fun requestAuth(
        authType: AuthType,
        observerModel: ObserverModel<AuthResult>
    )

    /**
     * 重置授权
     */
    fun resetAuth(authType: AuthType)

    fun removeAuthObserver(authType: AuthType, observer: Observer<AuthResult>)

    /**
     * Only authType is required. showRetryDialog defaults to true, needRetry defaults to true but
     * also accepts null, and listener defaults to null, so a one-argument call uses all three
     * defaults.
     */
    fun requestAuthOld(
        authType: String,
        showRetryDialog: Boolean = true,
        needRetry: Boolean? = true,
        listener: AuthListener? = null
    ): Map<String, Any>?

    fun removeAuthListener(authType: String, listener: AuthListener?)
}
