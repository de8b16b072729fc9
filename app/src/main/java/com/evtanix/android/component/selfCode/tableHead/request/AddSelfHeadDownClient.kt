/*
 * Posts a download request for a user's stored data and hands the reply body to
 * AddSelfHeadManager. download checks the user id, reads the default cookie and the server url,
 * and reports a missing cookie through AddSelfHeadManager.onCookieFailed before any network call.
 * The post carries the Base64 user id and the cookie header. A 200 reply with a non-empty body
 * goes to AddSelfHeadManager.onDownloadData with the plain user id and the constructor's version.
 * Failures and other status codes are only logged.
 */
package com.evtanix.android.component.selfCode.tableHead.request

import android.text.TextUtils
import android.util.Base64
import com.evtanix.android.component.selfCode.AddSelfHeadManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.login.CookieManager
import com.evtanix.ifind.tool.log.Log
import com.evtanix.net.okhttp.OkHttpUtils
import java.io.IOException
import java.nio.charset.StandardCharsets
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class AddSelfHeadDownClient(private var mVer: Int, private var mUserId: String) {

    fun download() {
        // An empty user id ends the call with no log and no manager callback.
        if (TextUtils.isEmpty(mUserId)) {
            return
        }
        val cookie = CookieManager.getInstance()
            .getCookieForDefault()
        // the user id is sent Base64 encoded
        val userIdKey =
            Base64.encodeToString(mUserId.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
        val url = AppProvider.getServer("add_self_data_url")
        // The cookie is checked before the key and url, and the log records whether it was null or
        // only empty.
        if (TextUtils.isEmpty(cookie)) {
            Log.d("AddSelfHead", "ERROR download cookie is null: ${cookie == null}")
            AddSelfHeadManager.onCookieFailed()
            return
        }
        // Unlike a missing cookie, an empty key or url returns without notifying
        // AddSelfHeadManager.
        if (TextUtils.isEmpty(userIdKey) || TextUtils.isEmpty(url)) {
            Log.d("AddSelfHead", "ERROR download useId is empty or url is empty")
            return
        }
        Log.i("AddSelfHead", "INFO download userid=$mUserId ver=$mVer")
        OkHttpUtils.post().addParams("reqtype", "download")
            .addParams("app_flag", "0E")
            .addParams("userid", userIdKey)
            .addHeader("cookie", cookie)
            .url(url)
            .tag(null)
            .build()
            .execute(object : Callback {
                // A transport failure is only logged, and AddSelfHeadManager receives nothing.
                override fun onFailure(call: Call, e: IOException) {
                    Log.i("AddSelfHead", "INFO download fail, userid=$mUserId ver=$mVer")
                }

                override fun onResponse(call: Call, response: Response) {
                    // Only status 200 with a body reaches the manager; every other response takes
                    // the else branch.
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            val resStr = response.body()!!.string()
                            // An empty body is logged and dropped, so onDownloadData never
                            // receives zero bytes.
                            if (resStr.isEmpty()) {
                                Log.i("AddSelfHead", "INFO download response empty")
                                return
                            }
                            // The body text is re-encoded to UTF-8 bytes, and the plain mUserId is
                            // passed rather than the Base64 key that was sent.
                            AddSelfHeadManager.onDownloadData(
                                resStr.toByteArray(Charsets.UTF_8),
                                mUserId,
                                mVer
                            )
                        } catch (e: IOException) {
                            Log.printStackTrace(e)
                            Log.i("AddSelfHead", "INFO download response IOException")
                        }
                    } else {
                        Log.i("AddSelfHead", "INFO download response error, code=${response.code()}")
                        // The error path closes the response itself because its body is never
                        // read.
                        response.close()
                    }
                }
            })
    }
}
