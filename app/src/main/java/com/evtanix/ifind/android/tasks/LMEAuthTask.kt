/*
 * Checks whether the user holds the LME grant and records the answer as "isHasGrant" in the auth
 * result. `resume` runs a blocking GET with the app cookie on a pool thread and passes the JSON
 * reply to `handleResponse`. Each branch ends in `dispatchResult`.
 */
package com.evtanix.ifind.android.tasks

import com.evtanix.app.URLParse
import com.evtanix.commonservice.approvider.model.auth.AuthState
import com.evtanix.commonservice.approvider.model.auth.AuthType
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.BaseAuthTask
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.net.okhttp.OkHttpUtils
import org.json.JSONObject

class LMEAuthTask : BaseAuthTask() {

    init {
        setRequestTag(URLParse.getInstance()
            .getRequestUrl(AppProvider.getApplication(), "lme_auth"))
        authType = AuthType.LME_AUTH_TYPE
    }

    override fun resume() {
        super.resume()
        // `executeForJsonObject` returns the parsed body directly, so the call is run on
        // `HexinThreadPool` rather than the caller's thread.
        HexinThreadPool.execute {
            handleResponse(
                OkHttpUtils.get()
                    .url(getRequestTagString())
                    .addHeader("cookie", AppProvider.getCookie())
                    .tag(getRequestTagString())
                    .build()
                    .executeForJsonObject()
            )
        }
    }

    private fun handleResponse(jsonObject: JSONObject?) {
        try {
            // The defaults "0" and "error" make a reply with missing fields fail the check, and a
            // null `jsonObject` gives null values, which also take the error path.
            val code = jsonObject?.optString("code", "0")
            val msg = jsonObject?.optString("msg", "error")
            // This stays true when the server rejects the request; only an exception clears it.
            getAuthResult().isRequestSuccess = true
            if (code == "1" && msg == "success") {
                val data = jsonObject?.optJSONObject("data")
                // For example, {"code":"1","msg":"success","data":{"lme":1}} stores true; a
                // missing "lme" value gives 0, and a missing "data" object gives null, and both
                // store false.
                val isHasGrant = data?.optInt("lme", 0)
                getAuthResult().result.put("isHasGrant", isHasGrant == 1)
                onAuthSuccess()
            } else {
                onAuthError()
            }
        } catch (e: Exception) {
            getAuthResult().isRequestSuccess = false
            onAuthError()
            e.printStackTrace()
        }
    }

    private fun onAuthSuccess() {
        changeAuthState(AuthState.STATE_SUCCEED)
        getAuthResult().result.put("lme_auth_type", true)
        dispatchResult()
    }

    private fun onAuthError() {
        changeAuthState(AuthState.STATE_ERROR)
        getAuthResult().result.put("isHasGrant", false)
        getAuthResult().result.put("error", 1)
        dispatchResult()
    }
}
