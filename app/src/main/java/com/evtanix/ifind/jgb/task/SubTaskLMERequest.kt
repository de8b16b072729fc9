/*
 * Checks whether the account holds the LME grant by sending a GET to the "lme_auth" URL and
 * storing the answer in hasGrant. On the main thread, requestAuth queues the listener and, from
 * STATUS_NOT_START, markProcessing runs the request on HexinThreadPool. That worker sets the
 * status and calls notifyAuthResult, which answers and then clears every queued listener under a
 * lock on this. Off the main thread, requestAuth blocks on the GET and answers its own listener
 * without touching the status or the queue. prepareRequest must run before either GET because both
 * read authUrl.
 */
package com.evtanix.ifind.jgb.task

import android.os.Looper
import com.evtanix.app.URLParse
import com.evtanix.common.component.auth.AuthRetryDialog
import com.evtanix.commonservice.approvider.model.auth.AuthResult
import com.evtanix.commonservice.approvider.model.auth.AuthType
import com.evtanix.commonservice.approvider.provider.AuthProvider
import com.evtanix.commonservice.approvider.provider.SwitchProvider
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.netmodule.util.ModuleManager
import org.json.JSONObject

class SubTaskLMERequest : HttpRequestTask() {
    /**
     * True only after a reply with code "1", msg "success" and data.lme == 1. For example,
     * {"code":"1","msg":"success","data":{"lme":0}} gives false, and so does any other reply or
     * error.
     */
    private var hasGrant: Boolean = false
    private var authUrl: String? = null

    private fun parseLmeResponse(jsonObject: JSONObject?) {
        try {
            // A null object leaves code null, which fails the "1" test and yields false.
            var code = jsonObject?.optString("code", "0")
            var msg = jsonObject?.optString("msg", "error")
            if (code == "1" && msg == "success") {
                var data = jsonObject?.optJSONObject("data")
                hasGrant = data?.optInt("lme", 0) == 1
            } else {
                hasGrant = false
            }
        } catch (e: Exception) {
            hasGrant = false
            e.printStackTrace()
        }
    }

    /**
     * The success map carries lme_auth_type true plus the grant; the failure map carries error 1
     * and isHasGrant false.
     */
    private fun notifyAuthResult(isSucceed: Boolean) {
        synchronized(this) {
            var mapRet: MutableMap<String, Any> = HashMap()

            if (isSucceed) {
                mapRet["lme_auth_type"] = true
                mapRet["isHasGrant"] = hasGrant
            } else {
                mapRet["error"] = 1
                mapRet["isHasGrant"] = false
            }

            for (i in 0 until authListeners.size) {
                authListeners[i]?.authRet(isSucceed, mapRet)
            }

            if (!SwitchProvider.useNewAuth()) {
                // toMutableMap hands AuthResult its own copy of the map.
                val authResult = AuthResult(isSucceed, mapRet.toMutableMap())
                AuthProvider.sendAuthStateMsg(AuthType.LME_AUTH_TYPE, authResult)
            }
            authListeners.clear()
        }
    }

    private fun enqueueAuth(listener: AuthListener?, isAddCount: Boolean) {
        val listeners = authListeners
        if (listeners != null && listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
        prepareRequest(null)
        markProcessing()
        if (isAddCount) {
            retryCount++
        }
    }

    override fun requestAuth(authListener: AuthListener?, needRetry: Boolean, showRetryDialog: Boolean): Map<String, Any>? {
        // A finished task returns the map directly and does not call the listener.
        if (status == TaskStatusType.STATUS_SUCCEED) {
            val map = HashMap<String, Any>()
            map["lme_auth_type"] = true
            map["isHasGrant"] = hasGrant
            return map
        } else if (status == TaskStatusType.STATUS_ERROR) {
            if (!needRetry) {
                val mapRet: MutableMap<String, Any> = HashMap()
                mapRet["error"] = 1
                mapRet["isHasGrant"] = false
                authListener?.authRet(false, mapRet)
                // Resetting to STATUS_NOT_START lets the next call start a new request.
                setStatus(TaskStatusType.STATUS_NOT_START)
                return null
            } else {
                if (retryCount < 1) {
                    enqueueAuth(authListener, true)
                } else {
                    AuthRetryDialog.getInstance().show(ModuleManager.getContext(), object : AuthRetryDialog.OnRetryDialogListener {
                        override fun onRetry() {
                            resetRetryCount()
                            enqueueAuth(authListener, false)
                        }

                        override fun onCancel() {
                            super.onCancel()
                        }
                    })
                }
                return null
            }
        } else {
            // On the main thread the request must not block, so the listener waits for
            // notifyAuthResult. It is added without a duplicate check, and a new request starts
            // only from STATUS_NOT_START.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                synchronized(this) {
                    authListeners.add(authListener)
                }
                if ((status != TaskStatusType.STATUS_PROCESSING)) {
                    if (status == TaskStatusType.STATUS_NOT_START) {
                        prepareRequest(null)
                        markProcessing()
                    }
                }
            } else {
                // Off the main thread the request runs synchronously and the listener is answered at once
                prepareRequest(null)
                val response = OkHttpUtils.get()
                    .addHeader("cookie", AppProvider.getCookie())
                    .url(authUrl)
                    .params(null)
                    .build().executeForJsonObject()
                parseLmeResponse(response)
                val mapRet: MutableMap<String, Any> = HashMap()
                mapRet["lme_auth_type"] = true
                mapRet["isHasGrant"] = hasGrant
                // The listener is told true here even when the GET returned null, in which case
                // hasGrant is false.
                authListener?.authRet(true, mapRet)
            }
            return null
        }
    }

    override fun prepareRequest(params: TaskParams?) {
        // Resolves the URL that both the pooled and the synchronous GET read.
        authUrl = URLParse.getInstance().getRequestUrl(ModuleManager.getContext(), "lme_auth")
    }

    override fun getResult(): TaskParams {
        val result = TaskParams()
        result.put("lme_auth_type", true)
        result.put("isHasGrant", hasGrant)
        return result
    }

    override fun markProcessing() {
        // The status is set before the worker starts, so requestAuth calls made meanwhile see the
        // new state and do not start a second request.
        super.markProcessing()
        HexinThreadPool.execute {
            val response = OkHttpUtils.get()
                .addHeader("cookie", AppProvider.getCookie())
                .url(authUrl)
                .params(null)
                .build().executeForJsonObject()

            parseLmeResponse(response)
            // Any non-null JSON reply counts as success, even when the grant is denied; hasGrant
            // tells those cases apart.
            if (response != null) {
                setStatus(TaskStatusType.STATUS_SUCCEED)
                notifyAuthResult(true)
            } else {
                setStatus(TaskStatusType.STATUS_ERROR)
                notifyAuthResult(false)
            }
        }
    }

    /**
     * Returns null; this task uses OkHttpUtils, so the HTTP callbacks handleResult and
     * onProcessControl carry no logic here.
     */
    override fun onProcessControl(httpStatusCode: Int): Any? {
        return null
    }

    override fun handleResult(nIndex: Int, ret: Any?, nStatusCode: Int) {
    }

    /**
     * Drops every queued listener without notifying it.
     */
    fun clearListeners() {
        synchronized(this) {
            authListeners.clear()
        }
    }
}
