/*
 * Contract for an authorization task driven through init, startTask, pause, resume, cancel and
 * reset. Its AuthState can be read on demand, and state changes are pushed to a registered
 * listener.
 */
package com.evtanix.ifind.android

import com.evtanix.commonservice.approvider.model.auth.AuthState
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener

interface IAuthTask {
    /**
     * The nullable parameter lets callers pass null as the listener.
     */
    fun setStateChangeListener(listerner: AuthStateChangeListener?)

    /**
     * 获取授权任务状态。
     */
    fun getAuthState(): AuthState


    /**
     * 取消授权任务
     */
    fun cancel()

    /**
     * 暂停授权任务
     */
    fun pause()

    /**
     * 恢复授权任务
     */
    fun resume()

    /**
     * 执行授权任务
     * @param needRetry 是否需要重试，默认为true
     */
    fun startTask(needRetry: Boolean? = true)

    /**
     * 主动向服务器进行request请求鉴权，统一走到这里
     */
    fun requestAuth(
        needRetry: Boolean? = true,
        listener: AuthListener? = null,
        showRetryDialog: Boolean = true
    ): MutableMap<String, Any>?

    fun init()
    fun reset()
}
