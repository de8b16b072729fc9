/*
 * Tracks one authentication request through the AuthState values and uses the current state to
 * decide how requestAuth or startTask is answered. init() clears the stored result and calls
 * resume(), which cancels any OkHttp call under the request tag and moves to REQUESTING.
 * dispatchResult() expects authResult to be filled before it is called, and then pushes the result
 * out. Each state change goes to the single AuthStateChangeListener when authType is set, while
 * queued AuthListeners get the result on the main thread. Errors get RETRY_COUNT_LIMIT automatic
 * retries before an AuthRetryDialog asks the user, and reset() puts the task back to INIT.
 */
package com.evtanix.ifind.android

import com.evtanix.common.component.auth.AuthRetryDialog
import com.evtanix.commonservice.approvider.model.auth.AuthResult
import com.evtanix.commonservice.approvider.model.auth.AuthState
import com.evtanix.commonservice.approvider.model.auth.AuthState.STATE_CANCEL
import com.evtanix.commonservice.approvider.model.auth.AuthState.STATE_DISPATCHED
import com.evtanix.commonservice.approvider.model.auth.AuthState.STATE_ERROR
import com.evtanix.commonservice.approvider.model.auth.AuthState.STATE_INIT
import com.evtanix.commonservice.approvider.model.auth.AuthState.STATE_REQUESTING
import com.evtanix.commonservice.approvider.model.auth.AuthState.STATE_SUCCEED
import com.evtanix.commonservice.approvider.model.auth.AuthType
import com.evtanix.commonservice.approvider.provider.AuthProvider
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.jgb.task.TaskStatusType
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthOutListener
import com.evtanix.net.okhttp.OkHttpUtils
import java.util.concurrent.atomic.AtomicInteger

/**
 * 认证请求基类
 */
abstract class BaseAuthTask : IAuthTask {
    // 认证类型
    var authType: AuthType? = null
    /**
     * 是否处于重试状态。
     */
    private var retrying: Boolean = false
    // 请求tag
    private var requestTag: String? = null
    /**
     * Single observer of state changes. setStateChangeListener replaces it and pause() and reset()
     * clear it; changeAuthState reads it without taking listenerLock.
     */
    private var stateListener: AuthStateChangeListener? = null
    private var authState: AuthState = STATE_INIT

    private val authResult = AuthResult()
    private val extras = mutableMapOf<String, Any>()
    /**
     * Monitor that guards clears of authResult. It is a var so that setInitLock can swap in a lock
     * shared with other code.
     */
    private var initLock: Any = Any()
    private val listenerLock: Any = Any()
    /**
     * Automatic retries since the last clear. Only retryRequest(true) raises it, and
     * clearRetryCount sets it back to zero.
     */
    private val retryCount = AtomicInteger(0)
    /**
     * Callers waiting for the dispatched result, kept without duplicates and guarded by
     * listenerLock.
     */
    private val listeners = mutableListOf<AuthListener>()

    /**
     * Cancelling by tag first drops any earlier call still in flight. The state then becomes
     * REQUESTING and the state listener is told.
     */
    override fun resume() {
        ElkLogUploadManager.logDebug("AM_NEW_AUTH", "$TAG: sendAuthRequest(), this = $this")

        val tag = getRequestTag()
        if (tag != null) {
            ElkLogUploadManager.logDebug("AM_NEW_AUTH", "$TAG: sendAuthRequest(), cancel request, " +
                    " tag is $tag.")
            OkHttpUtils.getInstance().cancelTag(tag)
        }

        changeAuthState(STATE_REQUESTING)
    }

    /**
     * The state moves to CANCEL before the network call is cancelled, so the state listener hears
     * of it even when no tag is set.
     */
    override fun cancel() {
        ElkLogUploadManager.logDebug("AM_NEW_AUTH", "$TAG: cancel(), this = $this")
        changeAuthState(STATE_CANCEL)
        val tag = getRequestTag()
        if (tag != null) {
            ElkLogUploadManager.logDebug("AM_NEW_AUTH", "$TAG: cancel(), cancel request, " +
                    " tag is $tag.")
            OkHttpUtils.getInstance().cancelTag(tag)
        }
    }

    /**
     * Clears only the result map, not isRequestSuccess, then restarts through resume(). startTask
     * and requestAuth set REQUESTING before calling this, so the listener is told REQUESTING there
     * and again in resume().
     */
    public override fun init() {
        synchronized(initLock) {
            authResult.result.clear()
        }
        ElkLogUploadManager.logDebug("AM_NEW_AUTH", "$TAG: init(), this = $this")
        resume()
    }

    /**
     * 更新认证状态，并通知状态监听者。
     */
    fun changeAuthState(newState: AuthState) {
        // The new state is stored even when authType is null, but the listener is only told when
        // authType is set. The callback runs on the caller's thread.
        ElkLogUploadManager.logDebug("AM_NEW_AUTH", "$TAG: changeAuthState(), oldState = " +
                "$authState, newState = $newState, this = $this")
        authState = newState

        val authType = authType
        @Suppress("UNUSED_EXPRESSION")
        authType?.run {
            stateListener?.onAuthStateChanged(this, newState, getAuthResult())
        }
    }

    /**
     * 在请求结果返回之后，调用此下游收发结果逻辑。
     * 在调用此方法之前，请务必更新 requestSuccess 和 resultMap 的状态。
     */
    fun dispatchResult() {
        // Marks the task DISPATCHED, sends the state message through AuthProvider, then calls back
        // the waiting listeners.
        ElkLogUploadManager.logDebug("AM_NEW_AUTH", "$TAG: dispatchResult(), " +
                "authResult = $authResult, this = $this")
        changeAuthState(STATE_DISPATCHED)

        authType?.let {
            AuthProvider.sendAuthStateMsg(it, authResult.copy())
        }
        // Callbacks are posted to the main thread, so they run after this method returns and see
        // authResult as it is at that time.
        GlobalHandler.runOnMain {
            synchronized(listenerLock) {
                // Walks from the most recently added listener back to the first. Each one gets
                // isRequestSuccess and the result map.
                for (i in listeners.size - 1 downTo 0) {
                    listeners[i].authRet(authResult.isRequestSuccess, authResult.result as MutableMap<String, Any?>)
                }

                // After a dispatch only an AuthOutListener stays registered, so the other
                // listeners are not called on a later dispatch.
                keepOnlyOutListener()
            }
        }
    }

    fun getAuthResult(): AuthResult {
        return authResult
    }

    override fun getAuthState(): AuthState {
        return authState
    }

    fun getCurrentAuthState(): AuthState {
        return authState
    }

    override fun pause() {
        synchronized(listenerLock) {
            stateListener = null
        }
    }

    /**
     * A null listener is ignored, so pause() or reset() is the only way to detach one.
     */
    public override fun setStateChangeListener(listener: AuthStateChangeListener?) {
        if (listener == null) {
            return
        }

        synchronized(listenerLock) {
            if (stateListener != listener) {
                stateListener = listener
            }
        }
    }

    /**
     * INIT starts the first request and ERROR retries or asks the user. Every other state is left
     * alone.
     */
    override fun startTask(needRetry: Boolean?) {
        ElkLogUploadManager.logDebug("AM_NEW_AUTH", "$TAG: startTask(), needRetry = " +
                "$needRetry, this = $this")
        when (authState) {
            STATE_INIT -> {
                // The task stays in INIT when the HxModuleManager check fails, so a later call can
                // try again.
                if (!isHqAuthSuccess()) {
                    ElkLogUploadManager.logDebug("AM_NEW_AUTH", "$TAG: startTask(), hq auth " +
                            "not success, return.")
                    return
                }
                changeAuthState(STATE_REQUESTING)
                init()
            }
            STATE_ERROR -> {
                if (needRetry == false) {
                    return
                }
                // With RETRY_COUNT_LIMIT at 1, a count of 0 retries automatically and becomes 1.
                // The next error finds 1, which is not below 1, and shows the dialog.
                if (retryCount.get() < RETRY_COUNT_LIMIT) {
                    retryRequest(true)
                    return
                }

                ElkLogUploadManager.logDebug("AM_NEW_AUTH", "$TAG: startTask(), showRetryDialog," +
                        " this = $this")
                // Only onRetry is handled here. Tapping retry zeroes the count and retries without
                // counting, so one more automatic retry is allowed afterwards.
                AuthRetryDialog.getInstance().show(AppProvider.getActivity(), object :
                    AuthRetryDialog.OnRetryDialogListener {

                    override fun onRetry() {
                        ElkLogUploadManager.logDebug("AM_NEW_AUTH", "$TAG: startTask(), " +
                                "retryDialog click, this = $this")

                        clearRetryCount()

                        retryRequest(false)
                    }
                })
            }
            else -> {
            }
        }
    }

    /**
     * Depending on authState, returns a processing map, the stored result map or null. The
     * listener is called at once, queued for dispatchResult or passed to the retry path. A null
     * needRetry behaves like true.
     */
    override fun requestAuth(
            needRetry: Boolean?,
            listener: AuthListener?,
            showRetryDialog: Boolean
    ): MutableMap<String, Any>? {
        ElkLogUploadManager.logDebug("AM_NEW_AUTH", "$TAG: requestAuth(), needRetry = " +
                "$needRetry, listener = $listener, this = $this")

        fun createProcessingResult(): MutableMap<String, Any> {
            return mutableMapOf("isHasGrant" to false, "requestStatus" to TaskStatusType.STATUS_PROCESSING)
        }

        when(authState) {
            STATE_SUCCEED,
            STATE_REQUESTING,
            STATE_CANCEL -> {
                addListener(listener)

                // The listener is queued in all three states, but only REQUESTING answers with the
                // processing map.
                return if (authState == STATE_REQUESTING) createProcessingResult() else null
            }
            STATE_ERROR -> {
                // With needRetry false, the caller gets the failed result at once through both the
                // listener and the return value, and no retry is made.
                if (needRetry == false) {
                    listener?.authRet(authResult.isRequestSuccess, authResult.result as? MutableMap<String, Any?>)
                    return authResult.result
                }
                retryOrShowDialog(listener, showRetryDialog)

                return null
            }
            // The listener is queued before the check, so it stays registered even when the task
            // remains in INIT.
            STATE_INIT -> {
                addListener(listener)
                if (!isHqAuthSuccess()) {
                    return null
                }
                changeAuthState(STATE_REQUESTING)
                init()
                // 返回正在认证
                return createProcessingResult()
            }
            // For LME_AUTH_TYPE no listener is called here. Every type still has the stored result
            // map returned.
            STATE_DISPATCHED -> {
                // lme 认证特殊处理
                if (this.authType != AuthType.LME_AUTH_TYPE) {
                    if (needRetry == false) {
                        listener?.authRet(authResult.isRequestSuccess, authResult.result as
                                MutableMap<String, Any?>?)
                    }
                    else {
                        if (authResult.isRequestSuccess) {
                            listener?.authRet(authResult.isRequestSuccess, authResult.result as
                                    MutableMap<String, Any?>?)
                        }
                        else {
                            retryOrShowDialog(listener, showRetryDialog)
                        }
                    }
                }

                return authResult.result
            }
            else -> {
            }
        }

        return null
    }

    /**
     * Gate for starting a request. The answer comes from HxModuleManager for a fixed ModuleEvent.
     */
    private fun isHqAuthSuccess(): Boolean {
        return HxModuleManager.getInstance().getResult("ifind", ModuleEvent(4359))
    }

    private fun addListener(listener: AuthListener?) {
        if (listener == null) {
            return
        }

        synchronized(listenerLock) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    fun removeListener(listener: AuthListener?) {
        if (listener == null) {
            return
        }

        synchronized(listenerLock) {
            listeners.remove(listener)
        }
    }

    /**
     *  只保留 AuthOutListener 类型的认证对象，清除其余 listener。
     */
    private fun keepOnlyOutListener() {
        // Finds the first AuthOutListener in insertion order, and only that one survives the
        // clear. dispatchResult calls this with listenerLock held.
        var authOutListener: AuthOutListener? = null
        for (listener in listeners) {
            if (listener is AuthOutListener) {
                authOutListener = listener
                break
            }
        }

        listeners.clear()
        authOutListener?.let {
            listeners.add(it)
        }
    }

    /**
     * The count is raised after the restart through init() is triggered, and only when isAddCount
     * is true.
     */
    private fun retryRequest(isAddCount: Boolean) {
        ElkLogUploadManager.logDebug("AM_NEW_AUTH", "$TAG: retryRequest(), this = $this")

        init()
        if (isAddCount) {
            retryCount.getAndIncrement()
        }
    }

    /**
     * Retries automatically while under the limit. Past the limit it either shows the dialog or,
     * when showRetryDialog is false, zeroes the count and retries anyway.
     */
    private fun retryOrShowDialog(listener: AuthListener?, showRetryDialog: Boolean) {
        addListener(listener)

        if (retryCount.get() < RETRY_COUNT_LIMIT) {
            retryRequest(true)
        }
        else {
            if (showRetryDialog) {
                AuthRetryDialog.getInstance().show(AppProvider.getActivity(), object : AuthRetryDialog
                .OnRetryDialogListener {
                    override fun onRetry() {
                        clearRetryCount()

                        retryRequest(false)
                    }

                    // Cancelling the dialog hands only this listener the current failed result.
                    override fun onCancel() {
                        listener?.authRet(authResult.isRequestSuccess, authResult.result as MutableMap<String, Any?>?)
                    }
                })
            }
            else {
                // 不显示弹窗时直接重试
                clearRetryCount()

                retryRequest(false)
            }
        }
    }

    private fun clearRetryCount() {
        retryCount.set(0)
    }

    /**
     * cancel() reports CANCEL and stops the call, then INIT goes to the same state listener, and
     * only after that is the listener detached. Queued AuthListeners are kept.
     */
    override fun reset() {
        ElkLogUploadManager.logDebug("AM_NEW_AUTH", "$TAG: reset(), this = $this")
        cancel()

        changeAuthState(STATE_INIT)

        synchronized(initLock) {
            authResult.isRequestSuccess = false
            authResult.result.clear()
        }

        synchronized(listenerLock) {
            stateListener = null
        }

        clearRetryCount()
    }

    fun setInitLock(initLock: Any) {
        this.initLock = initLock
    }

    fun getInitLock(): Any {
        return initLock
    }

    fun getExtras(): MutableMap<String, Any> {
        return extras
    }

    fun setRequestTag(requestTag: String?) {
        this.requestTag = requestTag
    }

    /**
     * Open so that a subclass can return another tag object. resume() and cancel() pass this value
     * to cancelTag.
     */
    open fun getRequestTag(): Any? {
        return requestTag
    }

    fun getRequestTagString(): String? {
        return requestTag
    }

    fun isRetrying(): Boolean {
        return retrying
    }

    fun setRetrying(retrying: Boolean) {
        this.retrying = retrying
    }

    override public fun toString(): String {
        return super.toString() + describeAuthState()
    }

    fun describeAuthState(): String {
        val authType = this.authType

        return ", authState = $authState, authType = ${authType?.authName}}"
    }

    companion object {
        private const val TAG = "BaseAuthTask"

        /**
         * Number of automatic retries allowed before the user is asked. startTask and
         * retryOrShowDialog check it with <.
         */
        protected const val RETRY_COUNT_LIMIT = 1
    }
}
