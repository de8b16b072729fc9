/*
 * Keeps one authentication task per auth-type name in a process-wide registry and routes start,
 * request, reinit, state and listener-removal calls to it. getAuthTask looks up or lazily creates
 * tasks under a lock, so every caller shares the same instance per key. handleHqAuthSuccess resets
 * existing tasks, dispatches two module events, then runs the session-id task. Once that task
 * reports STATE_DISPATCHED, it is paused and three further auth types are started.
 */
package com.evtanix.ifind.android

import com.evtanix.commonservice.approvider.model.auth.AuthResult
import com.evtanix.commonservice.approvider.model.auth.AuthState
import com.evtanix.commonservice.approvider.model.auth.AuthType
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener

object AuthTaskManager {

    private const val TAG: String = "AuthTaskManager"

    /**
     * Linked map keeps tasks in creation order; all reads and writes happen inside
     * synchronized(lock).
     */
    private val authTaskMap = linkedMapOf<String, IAuthTask>()
    /**
     * Set by startSessionIdAuth; each call replaces the previous listener.
     */
    private var listener: AuthStateChangeListener? = null

    private val lock = Object()

    /**
     * An empty or null key returns null without touching the map. A needCreate of false or null
     * only looks up. If the factory returns null, nothing is stored, so the next call tries
     * creation again.
     */
    private fun getAuthTask(authTypeKey: String?, needCreate: Boolean? = true): IAuthTask? {
        if (authTypeKey.isNullOrEmpty()) {
            return null
        }
        var iTask = synchronized(lock) {
            var iTask = authTaskMap[authTypeKey]
            if (iTask == null && needCreate == true) {
                iTask = AuthTaskFactory.createTask(authTypeKey)
                if (iTask != null) {
                    authTaskMap[authTypeKey] = iTask
                }
            }
            iTask
        }

        ElkLogUploadManager.logDebug(
            "AM_NEW_AUTH",
            TAG + ": " + "getAuthTask(), authTypeKey = " + authTypeKey + ", needCreate = " + needCreate + ", iAuthTask = " + iTask
        )
        return iTask
    }

    fun removeAuthListener(authTypeKey: String?, listener: AuthListener?) {
        ElkLogUploadManager.logDebug(
            "AM_NEW_AUTH",
            TAG + ": " + "removeAuthListener(), authTypeKey = " + authTypeKey + ", listener = " + listener
        )
        if (listener == null || authTypeKey.isNullOrEmpty()) {
            return
        }
        // Lookup only, so removing a listener never creates a task.
        val iTask = getAuthTask(authTypeKey, false)
        ElkLogUploadManager.logDebug("AM_NEW_AUTH", TAG + ": removeAuthListener(), iAuthTask = " + iTask)
        // Only BaseAuthTask exposes removeListener; other IAuthTask implementations are left
        // unchanged.
        if (iTask is BaseAuthTask) {
            iTask.removeListener(listener)
        }
    }

    fun authenticate(authType: AuthType, needRetry: Boolean? = true) {
        val iTask = getAuthTask(authType.authName)
        iTask?.startTask(needRetry)
    }

    fun requestAuth(
        authType: String,
        showRetryDialog: Boolean = true,
        needRetry: Boolean? = true,
        listener: AuthListener? = null
    ): MutableMap<String, Any>? {
        val iTask = getAuthTask(authType)
        return iTask?.requestAuth(needRetry, listener, showRetryDialog)
    }

    fun reinitAuth(authType: AuthType) {
        val iTask = getAuthTask(authType.authName)
        // Reset runs before init so the task starts again from a cleared state.
        iTask?.reset()
        iTask?.init()
    }

    fun getAuthState(authType: String): AuthState? {
        // Lookup only, so a type that was never created yields null rather than a new task.
        val iTask = getAuthTask(authType, false)
        val authState = iTask?.getAuthState()
        ElkLogUploadManager.logDebug(
            "AM_NEW_AUTH",
            TAG + ": " + "getAuthState(), authType = " + authType + ", authState = " + authState
        )
        return authState
    }

    fun handleHqAuthSuccess() {
        ElkLogUploadManager.logDebug("AM_NEW_AUTH", TAG + ": " + "hqAuthSuccess")
        // JVM monitors are reentrant, so the nested synchronized block in getAuthTask does not
        // deadlock here. Only tasks that already exist are reset.
        synchronized(lock) {
            for (authType in AuthType::class.java.enumConstants) {
                getAuthTask(authType.authName, false)?.reset()
            }
        }
        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(65602, null))
        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(65603, null))
        startSessionIdAuth()
    }

    private fun startSessionIdAuth() {
        val jgbSessionIdTask = getAuthTask(AuthType.SESSION_ID.authName)
        val stateListener = object :AuthStateChangeListener {
            override fun onAuthStateChanged(authType: AuthType, state: AuthState, result: AuthResult?) {
                // Other states are ignored, so the dependent tasks start only after the session-id
                // result is dispatched.
                if (state == AuthState.STATE_DISPATCHED) {
                    ElkLogUploadManager.logDebug(
                        "AM_NEW_AUTH", "$TAG: jgbSessionId result dispatched, start preRequest."
                    )
                    // The session-id task is paused before the three dependent auth types are
                    // started.
                    jgbSessionIdTask?.pause()
                    authenticate(AuthType.MY_PAGE_BASE_INFO)
                    authenticate(AuthType.LME_AUTH_TYPE)
                    authenticate(AuthType.FOREIGN_EXCHANGE_PERMISSION)
                }
            }

        }
        listener = stateListener
        jgbSessionIdTask?.setStateChangeListener(stateListener)
        ElkLogUploadManager.logDebug("AM_NEW_AUTH", "$TAG: start jgbSessionId auth task.")
        jgbSessionIdTask?.startTask()
    }
}
