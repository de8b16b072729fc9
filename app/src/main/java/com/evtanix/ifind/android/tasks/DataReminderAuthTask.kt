/*
 * Checks whether the logged-in user has the data reminder permission. It sends a
 * cookie-authenticated GET to the "data_reminder_auth" URL and fills the AuthResult inherited from
 * BaseAuthTask. resume starts the request without blocking, and the OkHttp callback sets the auth
 * state from the HTTP outcome. parseResponse then chooses between applyResult, which marks the
 * request as succeeded with a grant that depends on status, and markFailed, which sets an error
 * and no grant. Both end in dispatchResult, so a completed, non-canceled request dispatches
 * exactly once.
 */
package com.evtanix.ifind.android.tasks

import com.evtanix.app.URLParse
import com.evtanix.commonservice.approvider.model.auth.AuthState
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.BaseAuthTask
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.netmodule.util.ModuleManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.IOException

import org.json.JSONObject

/**
 * 数据提醒鉴权
 */
class DataReminderAuthTask : BaseAuthTask() {


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val TAG = "DataReminderAuthTask"
    }

    init {
        // The resolved URL is used both as the request tag and as the request URL in resume.
        setRequestTag(URLParse.getInstance().getRequestUrl(ModuleManager.getContext(), "data_reminder_auth"))
        authType = com.evtanix.commonservice.approvider.model.auth.AuthType.DATA_REMINDER
    }


    override fun resume() {
        // Robust hot-patch hook: when a patch handles this call, isSupported is true and the
        // method body is skipped.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 61390, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        super.resume()
        val cookie = AppProvider.getCookie()
        val getBuilder = OkHttpUtils.get()
                .tag(getRequestTagString())
                .url(getRequestTagString())
                .addHeader("cookie", cookie)

        getBuilder.build().execute(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                if (PatchProxy.proxy(arrayOf<Any>(call, e), this, changeQuickRedirect, false, 61394, arrayOf<Class<*>>(okhttp3.Call::class.java, IOException::class.java), Void.TYPE).isSupported) {
                    return
                }
                // A canceled call dispatches nothing, so listeners get no result for it.
                if (call.isCanceled()) {
                    return
                }
                changeAuthState(AuthState.STATE_ERROR)
                markFailed()
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                if (PatchProxy.proxy(arrayOf<Any>(call, response), this, changeQuickRedirect, false, 61395, arrayOf<Class<*>>(okhttp3.Call::class.java, okhttp3.Response::class.java), Void.TYPE).isSupported) {
                    return
                }
                if (call.isCanceled()) {
                    // The body is closed even though it is thrown away, which releases the
                    // connection.
                    response.body()?.close()
                    return
                }
                if (response.code() == 200) {
                    // The state reflects only the HTTP outcome. Whether access is granted is
                    // decided later in parseResponse.
                    changeAuthState(AuthState.STATE_SUCCEED)
                    // string() reads the whole body and closes it, so this path needs no separate
                    // close.
                    parseResponse(response.body()?.string())
                } else {
                    response.body()?.close()
                    changeAuthState(AuthState.STATE_ERROR)
                    markFailed()
                }
            }
        })
    }

    private fun markFailed() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 61391, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // The failure shape is isRequestSuccess false, error = 1 and isHasGrant = false, so
        // consumers do not assume a grant. It is then dispatched.
        getAuthResult().isRequestSuccess = false
        getAuthResult().result["error"] = 1
        getAuthResult().result["isHasGrant"] = false
        ElkLogUploadManager.logDebug("AM_AUTH", "$TAG: data reminder request failed.")
        dispatchResult()
    }

    private fun applyResult(isHasAuth: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isHasAuth) 1 else 0).toByte()), this, changeQuickRedirect, false, 61392, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        getAuthResult().isRequestSuccess = true
        // The same flag is written under two keys: "data_reminder", specific to this task, and
        // "isHasGrant", which the other auth tasks also set.
        getAuthResult().result["data_reminder"] = isHasAuth
        getAuthResult().result["isHasGrant"] = isHasAuth
        dispatchResult()
    }

    private fun parseResponse(response: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 61393, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null body, for example a response with no body, counts as a failed request rather than
        // as a denial.
        if (response == null) {
            markFailed()
            return
        }
        try {
            val json = JSONObject(response)
            val status = json.optString("status", "0")
            // Only "1" grants access. optString turns a number into text, so {"status":1} grants.
            // A missing status defaults to "0", so {} is a denial with isRequestSuccess still
            // true.
            if (status == "1") {
                applyResult(true)
            } else {
                applyResult(false)
            }
        } catch (e: Exception) {
            // Reached when the body is not valid JSON, for example an HTML error page. The raw
            // response is logged.
            markFailed()
            ElkLogUploadManager.logDebug("AM_AUTH", "$TAG: data reminder response parse error = ${e.message}," +
                    " response = $response")
        }
    }


}
