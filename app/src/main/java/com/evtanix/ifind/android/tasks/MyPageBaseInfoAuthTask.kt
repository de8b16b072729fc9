/*
 * Loads the current user's "my page" profile and publishes it as an auth result and as a module
 * event. `resume` needs a non-empty user name, which is inserted into the "my_page_type" URL
 * before an asynchronous GET with the cookie. A 200 body with errno "0" and a "data" object is
 * copied field by field into `MyModelPageBaseInfo`. `onInfoLoaded` stores that object, sends event
 * 65602 to the "ifind" module and then dispatches the result. Any other outcome, apart from
 * cancellation or an empty name, ends in `onAuthFailed`, which sets "isHasGrant" to false and
 * "error" to 1.
 */
package com.evtanix.ifind.android.tasks

import com.evtanix.app.URLParse
import com.evtanix.commonservice.approvider.model.auth.AuthState
import com.evtanix.commonservice.approvider.model.auth.AuthType
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.BaseAuthTask
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.netmodule.util.ModuleManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

class MyPageBaseInfoAuthTask : BaseAuthTask() {

    init {
        setRequestTag(URLParse.getInstance().getRequestUrl(ModuleManager.getContext(), "my_page_type"))
        authType = AuthType.MY_PAGE_BASE_INFO
    }

    override fun resume() {
        super.resume()

        val userName = UserInfoManager.instance.currentUserName()
        // With no user name the task only logs and returns, leaving state and result untouched and
        // dispatching nothing.
        if (userName.isEmpty()) {
            ElkLogUploadManager.logDebug("AM_AUTH", "MyPageBaseInfoAuthTask: userName is empty.")
            return
        }

        // 用户名是必须要有的
        val url = String.format(getRequestTagString()!!, userName)
        // The URL above treats the request tag string as a format pattern with the user name as
        // its only argument, so that string must hold a matching placeholder; `!!` throws if it is
        // null.
        OkHttpUtils.get()
            .url(url)
            .tag(getRequestTag())
            .addHeader("cookie", AppProvider.getCookie())
            .build()
            .execute(object : Callback{
                override fun onFailure(call: Call, e: IOException) {
                    // A cancelled call returns without changing state or dispatching.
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
                    if (response.code() == 200) {
                        // The state becomes succeeded before parsing, so the parse failures below
                        // still leave STATE_SUCCEED while the result reports "error" 1.
                        changeAuthState(AuthState.STATE_SUCCEED)
                        parseInfo(response.body()?.string())
                    } else {
                        // The body is not read on this path, so it is closed here.
                        response.close()
                        changeAuthState(AuthState.STATE_ERROR)
                        onAuthFailed()
                    }
                }
            })
    }

    private fun parseInfo(response: String?) {
        // Only null is checked here; an empty or non-JSON string makes the `JSONObject`
        // constructor throw, and that reaches the catch below.
        if (response == null) {
            onAuthFailed()
            return
        }
        try {
            val responseJson = JSONObject(response)
            // A missing "errno" reads as an empty string and takes the failure branch; `error` is
            // only used for the log.
            val errno = responseJson.optString("errno")
            val error = responseJson.optString("error")
            if (errno == "0") {
                // Keys missing from "data" are stored as empty strings, because `optString`
                // returns "" for them.
                val myModelPageBaseInfo = MyModelPageBaseInfo()
                val dataJson = responseJson.optJSONObject("data")
                if (dataJson != null) {
                    myModelPageBaseInfo.setOpenLive(dataJson.optString("openlive"))
                    myModelPageBaseInfo.setIfindid(dataJson.optString("ifindid"))
                    myModelPageBaseInfo.setReportIsShow(dataJson.optString("report_isshow"))
                    myModelPageBaseInfo.setPostId(dataJson.optString("postid"))
                    myModelPageBaseInfo.setHasRoadshow(dataJson.optString("hasRoadshow"))
                    myModelPageBaseInfo.setRoadGroupId(dataJson.optString("roadGroupId"))
                    myModelPageBaseInfo.setMemberNumber(dataJson.optString("memberNumber"))
                    myModelPageBaseInfo.setAvatar(dataJson.optString("avatar"))
                    myModelPageBaseInfo.setName(dataJson.optString("name"))
                    myModelPageBaseInfo.setRealName(dataJson.optString("realName"))
                    myModelPageBaseInfo.setPosition(dataJson.optString("position"))
                    myModelPageBaseInfo.setCompany(dataJson.optString("company"))
                    myModelPageBaseInfo.setFullName(dataJson.optString("fullName"))
                    myModelPageBaseInfo.setShortName(dataJson.optString("shortName"))
                    // 解析成功
                    onInfoLoaded(myModelPageBaseInfo)
                } else {
                    // 服务器返回的错误
                    onAuthFailed()
                    // The log is written after `onAuthFailed`, so the result is already dispatched
                    // when it appears.
                    ElkLogUploadManager.logDebug("AM_AUTH", "MyPageBaseInfoAuthTask: response data is null.")
                }
            } else {
                // 服务器返回的错误
                onAuthFailed()
                ElkLogUploadManager.logDebug("AM_AUTH", "MyPageBaseInfoAuthTask: response parse error = " + error)
            }
        } catch (e: Exception) {
            // 解析出错
            onAuthFailed()
            // The raw response body is appended to the log, so a large or malformed reply is
            // logged in full.
            ElkLogUploadManager.logDebug("AM_AUTH", "MyPageBaseInfoAuthTask: response parse error = " + e.message
                + ", response = " + response)
        }
    }

    private fun onInfoLoaded(myModelPageBaseInfo: MyModelPageBaseInfo) {
        getAuthResult().result["isHasGrant"] = true
        getAuthResult().isRequestSuccess = true
        // The same instance is passed in the module event below.
        getAuthResult().result["myPageBaseInfo"] = myModelPageBaseInfo
        // 通知消息中心
        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(65602, myModelPageBaseInfo))
        // The module event is dispatched before the auth result.
        dispatchResult()
    }

    private fun onAuthFailed() {
        getAuthResult().isRequestSuccess = false
        // "isHasGrant" is reset to false on every failure, so a failure after an earlier success
        // overwrites the true value.
        getAuthResult().result["isHasGrant"] = false
        getAuthResult().result["error"] = 1
        dispatchResult()
    }

    companion object {
        private const val TAG = "MyPageBaseInfoAuthTask"
    }
}
