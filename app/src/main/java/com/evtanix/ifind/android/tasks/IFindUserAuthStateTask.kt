/*
 * Looks up the user's account authorization type and reports it through the base task's result.
 * `resume` reads the "sessionid" entry from `HXAuthorManager`. Only when that entry's "isHasGrant"
 * is true does it POST to the "ifind_auth_type" URL with the app cookie. A 200 body is parsed into
 * `ifindAuthType` and `ifindMsg`, and together they decide between opening the auth screen on the
 * main thread and dispatching the result. Without a grant the state is set to succeeded and the
 * type to "0".
 */
package com.evtanix.ifind.android.tasks

import com.evtanix.app.URLParse
import com.evtanix.commonservice.approvider.model.auth.AuthState
import com.evtanix.commonservice.approvider.model.auth.AuthType
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.BaseAuthTask
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.netmodule.util.ModuleManager
import com.evtanix.util.IFinDAccountAuthUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

class IFindUserAuthStateTask : BaseAuthTask() {

    /**
     * Filled from "data.authType" of the response, or set to "0" when there is no grant; null if
     * the response has no "data" object.
     */
    private var ifindAuthType: String? = null
    private var ifindMsg: String? = null

    init {
        // The URL is resolved here so the tag is set from construction; `resume` resolves it again
        // right before posting.
        setRequestTag(URLParse.getInstance().getRequestUrl(ModuleManager.getContext(), "ifind_auth_type"))
        authType = AuthType.IFIND_AUTH_TYPE
    }

    override fun resume() {
        super.resume()
        val license = HXAuthorManager.getInstance()
            .getAuth("sessionid", null)
        // Only a Boolean true passes, so a missing or non-Boolean "isHasGrant" value skips the
        // request.
        if (license != null && license["isHasGrant"] == true) {
            // 获取用户类型
            setRequestTag(URLParse.getInstance().getRequestUrl(ModuleManager.getContext(), "ifind_auth_type"))
            OkHttpUtils.post()
                .url(getRequestTagString())
                .tag(getRequestTag())
                .addHeader("cookie", AppProvider.getCookie())
                .build()
                .execute(object : Callback{
                    override fun onFailure(call: Call, e: IOException) {
                        // A cancelled call returns without changing state or dispatching anything.
                        if (call.isCanceled()) {
                            return
                        }
                        changeAuthState(AuthState.STATE_ERROR)
                        onAuthFailed()
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (call.isCanceled()) {
                            return
                        }
                        // The state becomes succeeded before parsing, so a later parse exception
                        // leaves STATE_SUCCEED while the result carries "error".
                        if (response.code() == 200) {
                            changeAuthState(AuthState.STATE_SUCCEED)
                            parseAuthResponse(response.body()?.string())
                        } else {
                            // The body is never read on this path, so it is closed here.
                            response.close()
                            changeAuthState(AuthState.STATE_ERROR)
                            onAuthFailed()
                        }
                    }
                })
        } else {
            changeAuthState(AuthState.STATE_SUCCEED)
            ifindAuthType = "0"
        }
    }

    private fun parseAuthResponse(response: String?) {
        // A null or empty body dispatches without setting `isRequestSuccess` or "error".
        if (response.isNullOrEmpty()) {
            dispatchResult()
            return
        }
        try {
            val jsonObject = JSONObject(response)
            val data = jsonObject.optJSONObject("data")
            // `optString` gives an empty string for a missing key; a null "data" object leaves
            // both fields null.
            ifindAuthType = data?.optString("authType")
            ifindMsg = data?.optString("msg")
            onAuthTypeResolved()
        } catch (e: Exception) {
            onAuthFailed()
        }
    }

    private fun onAuthTypeResolved() {
        getAuthResult().isRequestSuccess = true
        ifindAuthType?.let { getAuthResult().result["ifind_auth_type"] = it }
        // If this check is true, control goes to the auth screen on the main thread and this
        // method does not call `dispatchResult`.
        if (IFinDAccountAuthUtil.needAuth2(ifindAuthType, ifindMsg)) {
            GlobalHandler.runOnMain {
                IFinDAccountAuthUtil.gotoAuthFrame(ifindAuthType)
            }
        } else {
            dispatchResult()
        }
    }

    private fun onAuthFailed() {
        getAuthResult().isRequestSuccess = false
        // "error" = 1 marks the failure; every failure path in this class ends here.
        getAuthResult().result["error"] = 1
        dispatchResult()
    }

    companion object {
        private const val TAG = "IFindUserAuthStateTask"
    }
}
