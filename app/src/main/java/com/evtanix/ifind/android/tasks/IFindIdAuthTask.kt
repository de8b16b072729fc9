/*
 * Looks up the user's iFind ID with a cookie-authenticated GET to the "url_ifindid" URL and stores
 * it in the AuthResult inherited from BaseAuthTask. resume sends the request without blocking, and
 * the OkHttp callback sets the auth state from the HTTP status. parseResponse then picks one of
 * two paths. markSucceeded only flags success, because the ID fields are already written;
 * markFailed records an error and no grant. Both call dispatchResult, so each non-canceled request
 * produces one dispatch.
 */
package com.evtanix.ifind.android.tasks

import android.text.TextUtils

import com.evtanix.app.URLParse
import com.evtanix.commonservice.approvider.model.auth.AuthState
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.BaseAuthTask
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.net.okhttp.OkHttpUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.IOException

import org.json.JSONObject

class IFindIdAuthTask : BaseAuthTask() {


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val TAG = "IFindIdAuthTask"
    }

    init {
        // The resolved URL serves as both the request tag and the request target in resume.
        setRequestTag(URLParse.getInstance().getRequestUrl(AppProvider.getApplication(), "url_ifindid"))
        authType = com.evtanix.commonservice.approvider.model.auth.AuthType.IFIND_ID
    }


    override fun resume() {
        // Robust hot-patch hook: when a patch handles this call, isSupported is true and the body
        // is skipped.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 61398, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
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
                if (PatchProxy.proxy(arrayOf<Any>(call, e), this, changeQuickRedirect, false, 61402, arrayOf<Class<*>>(okhttp3.Call::class.java, IOException::class.java), Void.TYPE).isSupported) {
                    return
                }
                // A canceled request dispatches nothing.
                if (call.isCanceled()) {
                    return
                }
                changeAuthState(AuthState.STATE_ERROR)
                markFailed()
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                if (PatchProxy.proxy(arrayOf<Any>(call, response), this, changeQuickRedirect, false, 61403, arrayOf<Class<*>>(okhttp3.Call::class.java, okhttp3.Response::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Canceled responses are dropped without any state change or dispatch.
                if (call.isCanceled()) {
                    return
                }
                if (response.code() == 200) {
                    // The state follows the HTTP status alone. The ID and the grant come from
                    // parseResponse.
                    changeAuthState(AuthState.STATE_SUCCEED)
                    parseResponse(response.body()?.string())
                } else {
                    // Closing the whole response releases its body and its connection.
                    response.close()
                    changeAuthState(AuthState.STATE_ERROR)
                    markFailed()
                }
            }
        })
    }

    private fun markFailed() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 61399, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        getAuthResult().isRequestSuccess = false
        // error = 1 and isHasGrant = false are what consumers see for any failure, whether from
        // the network, the HTTP status, errno or parsing.
        getAuthResult().result["error"] = 1
        getAuthResult().result["isHasGrant"] = false
        dispatchResult()
    }

    private fun markSucceeded() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 61400, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // isHasGrant is left as it is, because parseResponse has already set it before calling
        // this.
        getAuthResult().isRequestSuccess = true
        dispatchResult()
    }

    private fun parseResponse(response: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 61401, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A missing body is treated as a failed request.
        if (response == null) {
            markFailed()
            return
        }
        try {
            val json = JSONObject(response)
            val errno = json.optString("errno", "")
            // errno "0" means the lookup ran. Any other value, including a missing errno that
            // defaults to "", is a failure.
            if (errno == "0") {
                // "data" holds the ID string itself. It may be empty, and that still counts as a
                // successful request.
                val ifindid: String = json.optString("data", "")

                val type: String  = json.optString("type", "")

                getAuthResult().result["ifindid"] = ifindid
                getAuthResult().result["type"] = type
                // Both flags follow whether an ID came back. {"errno":"0","data":"abc"} gives true
                // for both. {"errno":"0","data":""} gives false for both, while isRequestSuccess
                // stays true.
                getAuthResult().result["isSettle"] = !TextUtils.isEmpty(ifindid)
                getAuthResult().result["isHasGrant"] = !TextUtils.isEmpty(ifindid)

                markSucceeded()
            } else {
                // The errno is logged after dispatch, so the log line comes after listeners have
                // been notified.
                markFailed()
                ElkLogUploadManager.logDebug("AM_AUTH", "$TAG: iFindId request failed, errno = $errno")
            }
        } catch (e: Exception) {
            // Reached when the body is not JSON. The raw response is logged for diagnosis.
            markFailed()
            ElkLogUploadManager.logDebug("AM_AUTH", "$TAG: iFindId response parse error = ${e.message}, response = $response")
        }
    }

}
