/*
 * Looks up the iFinD authorisation type for the current session and delivers it to every listener
 * waiting for it. requestAuth answers right away from the task status when it is succeeded or
 * errored. On error it can fail, retry once automatically, or show a retry dialog. In other states
 * it registers the listener and starts a request only from STATUS_NOT_START. markProcessing either
 * posts to the server, when HXAuthorManager reports a grant, or succeeds at once with type "0".
 * NotifyHttpFinish parses the reply through handleResult, sets the status from the HTTP code and
 * calls notifyAuthResult, which answers all waiting listeners under a lock on this and then clears
 * the list.
 */
package com.evtanix.ifind.jgb.task

import com.evtanix.app.URLParse
import com.evtanix.app.model.EQHttpManager
import com.evtanix.app.model.EQHttpReqContent
import com.evtanix.common.component.auth.AuthRetryDialog
import com.evtanix.commonservice.approvider.model.auth.AuthResult
import com.evtanix.commonservice.approvider.model.auth.AuthType
import com.evtanix.commonservice.approvider.provider.AuthProvider
import com.evtanix.commonservice.approvider.provider.SwitchProvider
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.login.CookieManager
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.netmodule.util.ModuleManager
import com.evtanix.util.IFinDAccountAuthUtil
import java.net.HttpURLConnection
import org.json.JSONObject

class SubTaskIFinDAuthTypeRequest
    : HttpRequestTask() {
    // Null from prepareRequest until a reply is parsed or the no-grant path sets "0"; requestAuth
    // reports a null value as "".
    private var authType: String? = null
    private var authMsg: String? = null
    private var authUrl: String? = null
    // Index returned by EQHttpManager.sendPost; handleResult ignores callbacks with any other
    // index, and cancel and markProcessing cancel the request through it.
    private var requestIndex: Int = 0

    // Reads data.authType and data.msg from the body; if "data" is missing both become null, and
    // if the body is not valid JSON the exception is printed and both fields keep their earlier
    // values.
    private fun parseAuthResponse(json: String) {
        try {
            val root = JSONObject(json)
            val data = root.optJSONObject("data")

            authType = data?.optString("authType")
            authMsg = data?.optString("msg")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Builds one result map, answers every registered listener, optionally broadcasts it, then
    // empties the list so each waiter is answered once per request.
    private fun notifyAuthResult(isSucceed: Boolean) {
        synchronized(this) {
            var mapRet: MutableMap<String, Any?> = HashMap()

            if (isSucceed) {
                mapRet["ifind_auth_type"] = authType

                // The auth screen is opened here only when no listener is waiting and needAuth2
                // says the type and message require it.
                if (authListeners.size == 0) {
                    if (IFinDAccountAuthUtil.needAuth2(authType, authMsg)) {
                        IFinDAccountAuthUtil.gotoAuthFrame(authType)
                    }
                }
            } else {
                mapRet["error"] = 1
            }

            for (i in 0 until authListeners.size) {
                authListeners[i]?.authRet(isSucceed, mapRet)
            }

            // With the new-auth switch off, the same map is also broadcast as an IFIND_AUTH_TYPE
            // state message.
            if (!SwitchProvider.useNewAuth()) {
                val authResult = AuthResult(isSucceed, mapRet as MutableMap<String, Any>)
                AuthProvider.sendAuthStateMsg(AuthType.IFIND_AUTH_TYPE, authResult)
            }
            authListeners.clear()
        }
    }

    // Adds the listener once, clears authType and restarts the request; isAddCount counts this as
    // the single automatic retry.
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

    // Returns null on every path, so results arrive only through listeners. Example with
    // needRetry: first error, retryCount 0 < 1, so the request restarts and the count becomes 1; a
    // second error shows the dialog, whose retry resets the count and restarts without counting.
    override fun requestAuth(authListener: AuthListener?, needRetry: Boolean, showRetryDialog: Boolean): Map<String, Any>? {
        if (status == TaskStatusType.STATUS_SUCCEED) {
            val mapRet: MutableMap<String, Any> = HashMap()
            mapRet["ifind_auth_type"] = authType ?: ""
            authListener?.authRet(true, mapRet)
            return null
        } else if (status == TaskStatusType.STATUS_ERROR) {
            if (!needRetry) {
                val mapRet: MutableMap<String, Any> = HashMap()
                mapRet["error"] = 1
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
        }

        // Any other status is not-started or in progress: the listener is queued once under the
        // lock, and only STATUS_NOT_START starts a request, so callers during processing just
        // wait.
        authListener?.let {
            synchronized(this) {
                if (!authListeners.contains(it)) {
                    authListeners.add(it)
                }
            }
        }

        if (status == TaskStatusType.STATUS_NOT_START) {
            prepareRequest(null)
            markProcessing()
        }
        return null
    }

    override fun cancel() {
        super.cancel()
        // Also drops the outstanding HTTP request by its index.
        EQHttpManager.cancelHttpRequest(requestIndex)
    }

    // Params are ignored; only the previous type is cleared.
    override fun prepareRequest(params: TaskParams?) {
        authType = null
    }

    override fun getResult(): TaskParams {
        val result = TaskParams()
        result.put("ifind_auth_type", authType)
        return result
    }

    override fun markProcessing() {
        super.markProcessing()

        // Cancels any earlier request first, so only the newest requestIndex can deliver a result.
        EQHttpManager.cancelHttpRequest(requestIndex)

        val isHasRight = HXAuthorManager.getInstance().getAuth("sessionid", null)
        // Only a map whose "isHasGrant" is exactly true leads to a server request.
        if (isHasRight != null && isHasRight["isHasGrant"] == true) {
            authUrl = URLParse.getInstance().getRequestUrl(ModuleManager.getContext(), "ifind_auth_type")
            requestIndex = EQHttpManager.sendPost(EQHttpReqContent("ifind_auth_type", authUrl), null, 5000, CookieManager.getInstance().getCookieForDefault(), this)
        } else {
            // Without a grant there is nothing to ask the server; report the default type
            setStatus(TaskStatusType.STATUS_SUCCEED)
            authType = "0"
            notifyAuthResult(true)
        }
    }

    override fun NotifyHttpFinish(nIndex: Int, ret: Any?, nStatusCode: Int) {
        // Parsing first ensures authType is set before listeners are notified; success depends
        // only on HTTP 200, so an unparsable body still succeeds with authType null.
        handleResult(nIndex, ret, nStatusCode)

        if (nStatusCode == HttpURLConnection.HTTP_OK) {
            setStatus(TaskStatusType.STATUS_SUCCEED)
            notifyAuthResult(true)
        } else {
            setStatus(TaskStatusType.STATUS_ERROR)
            notifyAuthResult(false)
        }
    }

    override fun onProcessControl(nIndex: Int): Any? {
        return null
    }

    override fun handleResult(nIndex: Int, ret: Any?, nStatusCode: Int) {
        // Replies to a cancelled or older request carry another index and are ignored.
        if (nIndex == requestIndex) {
            if (ret != null) {
                parseAuthResponse(ret.toString())
            }
        }
    }
}
