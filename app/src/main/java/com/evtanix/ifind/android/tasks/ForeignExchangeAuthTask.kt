/*
 * Fetches the user's foreign exchange permission from the "foreign_exchange_permission" URL and
 * copies the returned data map into the AuthResult inherited from BaseAuthTask. resume passes the
 * task to a pool thread. There, fetchAuthStatus makes a blocking JSON GET, sets isRequestSuccess
 * and the auth state, and calls dispatchResult once at the end, whatever the outcome.
 */
package com.evtanix.ifind.android.tasks

import com.evtanix.app.URLParse
import com.evtanix.commonservice.approvider.model.auth.AuthState
import com.evtanix.commonservice.approvider.model.auth.AuthType
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.BaseAuthTask
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import org.json.JSONObject

class ForeignExchangeAuthTask : BaseAuthTask() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val TAG = "ForeignExchangeAuthTask"

        private fun fetchAuthStatus(foreignExchangeAuthTask: ForeignExchangeAuthTask) {
            if (PatchProxy.proxy(arrayOf(foreignExchangeAuthTask), null, changeQuickRedirect, true, 61397, arrayOf(ForeignExchangeAuthTask::class.java), Void.TYPE).isSupported) {
                return
            }
            // Starts as success, and any failed check below clears it.
            var isSucc = true

            //外汇权限接口调用
            val result: JSONObject? = OkHttpUtils.get()
                    .addHeader("cookie", AppProvider.getCookie())
                    .tag(foreignExchangeAuthTask.getRequestTagString())
                    .url(foreignExchangeAuthTask.getRequestTagString())
                    .build().executeForJsonObject()

            // Used only for the error log line. It is null when no JSON object came back.
            val code = result?.optString("code", "0")

            try {
                // Success requires code "1". A null result, or a missing code that defaults to
                // "0", fails.
                if (result == null || result.optString("code", "0") != "1") {
                    isSucc = false
                } else {
                    // optString returns the nested data object as JSON text, which Gson parses
                    // into a map. Each entry then becomes a result key unchanged; for example,
                    // {"fx":true} adds result["fx"] = true.
                    val data: Map<String, Any>? = GsonUtil.fromJsonType(result.optString("data"), object : com.google.gson.reflect.TypeToken<Map<String, Any>>() { }.type)

                    if (data == null) {
                        isSucc = false
                    } else {
                        try {
                            // An error while copying is logged, but isSucc stays true.
                            foreignExchangeAuthTask.getAuthResult().result.putAll(data)
                        } catch (e: Exception) {
                            ElkLogUploadManager.logDebug(TAG, e.message)
                            e.printStackTrace()
                        }

                    }
                }
            } catch (e: Exception) {
                isSucc = false
                ElkLogUploadManager.logDebug(TAG, e.message)
                e.printStackTrace()
            }

            // Set before the state change and dispatch, so listeners see the final flag.
            foreignExchangeAuthTask.getAuthResult().isRequestSuccess = isSucc

            if (isSucc) {
                ElkLogUploadManager.logDebug(TAG, "executeTask(),STATUS_SUCCEED")
                foreignExchangeAuthTask.changeAuthState(AuthState.STATE_SUCCEED)
            } else {
                ElkLogUploadManager.logDebug(TAG, "executeTask(),STATUS_ERROR, code = $code")
                foreignExchangeAuthTask.changeAuthState(AuthState.STATE_ERROR)
            }
            foreignExchangeAuthTask.dispatchResult()
        }

    }

    init {
        setRequestTag(URLParse.getInstance().getRequestUrl(AppProvider.getApplication(), "foreign_exchange_permission"))
        authType = AuthType.FOREIGN_EXCHANGE_PERMISSION
    }


    override fun resume() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 61396, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        super.resume()
        // fetchAuthStatus blocks on the network, so it runs off the thread that called resume.
        HexinThreadPool.execute { fetchAuthStatus(this@ForeignExchangeAuthTask) }
    }
}
