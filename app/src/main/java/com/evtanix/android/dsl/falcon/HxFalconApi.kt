/*
 * Exposes host-app functions to the Falcon script runtime as the component named "fl", with every
 * @FalconApi entry point a static method in the companion that answers through the FalconCallback
 * it is given. Most entry points read host state at once (cookie, server time, quote connection,
 * trading day, user switches, session cookie) and resolve before returning. getHostUserInfo and
 * login resolve later from listeners, and share resolves from a task posted to GlobalHandler. The
 * methods share no mutable state, only the constants below, so they can be called in any order.
 */
package com.evtanix.android.dsl.falcon

import androidx.annotation.Keep
import com.evtanix.android.dsl.falcon.adapter.FalconTrackEventAdapter
import com.evtanix.android.dsl.falcon.hostapis.login.FalconLoginClient
import com.evtanix.android.dsl.falcon.hostapis.share.FalconShare
import com.evtanix.android.dsl.falcon.hostapis.share.FalconShareModel
import com.evtanix.android.dsl.hummer.export.component.business.HXJsBridge
import com.evtanix.app.AppNetOperationManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.tool.bean.auth.SetCookieBean
import com.evtanix.ifind.weituo.usercontrol.SwitchData
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.util.Log
import com.evtanix.util.gson.GsonUtil
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.CallBackModel
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.config.FalconConfig
import com.zenvivo.android.b2c.falcon.main.FalconAppContext
import com.zenvivo.android.b2c.falcon.requireValue

@FalconComponent("fl")
class HxFalconApi : IFalconComponent {

    companion object {
        const val TAG = "HxFalconApi"

        /**
         * Used both as the key asked of HXAuthorManager and as the cookie name searched for in
         * getSessionId.
         */
        private const val SESSION_ID_KEY = "sessionid"
        private const val FALCON_LOG = "FALCON_LOG"
        /**
         * Key of the map returned to scripts; it differs in case from SESSION_ID_KEY, so the two
         * are not interchangeable.
         */
        private const val SESSION_ID = "sessionId"


        @FalconApi
        @JvmStatic
        fun getCookie(jsCallback: FalconCallback) {
            // The bridge value is passed on unchanged; getServerTime, isHqConnected and tradingDay
            // follow the same pattern.
            jsCallback.resolve(HXJsBridge.getUserCookie())
        }


        @FalconApi
        @JvmStatic
        fun getHostUserInfo(falconContext: FalconContext?, callback: FalconCallback) {
            // Each missing user field becomes an empty string rather than being left out, so
            // scripts always see all five keys.
            val user = UserInfoManager.instance.userInfo
            val result: MutableMap<String, Any> = mutableMapOf()
            val userName = user?.userName ?: ""
            val userId = user?.userId ?: ""
            // Taken from AppProvider rather than from user, so isLogin can disagree with whether
            // userInfo is null.
            val isLogin = AppProvider.checkUserLogin()
            val sid = user?.sid ?: ""
            val mobile = user?.ckMobile ?: ""
            result["userName"] = userName
            result["userId"] = userId
            result["isLogin"] = isLogin
            result["sid"] = sid
            result["mobile"] = mobile
            // The callback is resolved only inside the listener, so the answer arrives whenever
            // getAuth reports.
            HXAuthorManager.getInstance().getAuth(SESSION_ID_KEY, object : AuthListener() {
                override fun authRet(bRet: Boolean, ret: Map<String, Any>?) {
                    // The flag depends only on a non-null "sessionid" entry in ret; bRet is not
                    // consulted.
                    result.put("hasiFinDAuth", ret?.get(SESSION_ID_KEY) != null)
                    callback.resolve(result)
                }
            })
        }


        @FalconApi
        @JvmStatic
        fun getServerTime(jsCallback: FalconCallback) {
            jsCallback.resolve(HXJsBridge.getServerTime())
        }


        @FalconApi
        @JvmStatic
        fun getSessionId(callback: FalconCallback) {

            // Passing a null listener and using the returned map makes this lookup synchronous.
            val auth = HXAuthorManager.getInstance().getAuth(SESSION_ID_KEY, null)

            // The full cookie list sits under "sessionid_all"; without that key the session id is
            // reported as an empty string.
            if (auth != null && auth.containsKey(SESSION_ID_KEY + "_all")) {
                val cookieList = auth[SESSION_ID_KEY + "_all"] as List<SetCookieBean>?

                if (cookieList == null || cookieList.isEmpty()) {
                    callback.resolve(mapOf(SESSION_ID to ""))
                    return
                }

                // The first cookie named "sessionid" wins; for example, a list holding "uid" then
                // "sessionid"="abc" resolves {"sessionId": "abc"}.
                for (i in cookieList.indices) {
                    if (cookieList[i].name == SESSION_ID_KEY) {
                        callback.resolve(
                            mapOf(
                                SESSION_ID to cookieList[i].value
                            )
                        )
                        return
                    }
                }
                callback.resolve(mapOf(SESSION_ID to ""))
            } else {
                callback.resolve(mapOf(SESSION_ID to ""))
            }
        }


        @FalconApi
        @JvmStatic
        fun isGrayReleaseOn(
            param: IsGrayReleaseOnParam?,
            callback: FalconCallback
        ) {
            // When requireValue gives null, the method returns here without resolving anything
            // itself.
            val key: String = param?.switchKey.requireValue(callback, "key is required.") ?: return
            // An unknown key yields null, which the next line turns into false rather than an
            // error.
            val switchData =
                AppNetOperationManager.getInstance().userControlManager.switchMap[key] as SwitchData?
            callback.resolve(switchData?.isActiveState ?: false)
        }


        @FalconApi
        @JvmStatic
        fun isHqConnected(jsCallback: FalconCallback) {
            jsCallback.resolve(HXJsBridge.isHQConnected())
        }

        @FalconApi
        @JvmStatic
        fun jumpNativePage(faconContext: FalconContext?, url: String?, callback: FalconCallback) {
            val appId = faconContext?.getNamespace()
            HXLog.loggerByName(FALCON_LOG).i(
                TAG,
                "jumpNativePage: url $url appId $appId"
            )
            // The page is opened under the caller's namespace, and OK is resolved right after,
            // whatever the opening does.
            val client = FalconJumpClient.getInstance()
            client.openFalconPage(appId, url)
            callback.resolve(ErrorInfo.OK)
        }


        @FalconApi
        @JvmStatic
        fun login(jsCallback: FalconCallback) {
            val config: FalconConfig? = FalconAppContext.sharedInstance.config
            val qsid = config?.qsid
            // Both a missing config and an empty qsid are treated as invalid request data, and no
            // login request is made.
            if (qsid == null || qsid.isEmpty()) {
                Log.debug(TAG, "login params invalid")
                jsCallback.resolve(ErrorInfo.JSAPI_INVALID_REQUEST_DATA)
            } else {
                FalconLoginClient().requestLogin(qsid,
                    object : FalconLoginClient.FalconLoginListener {
                        override fun onSuccess(
                            data: FalconLoginClient.FalconLoginBean
                        ) {
                            // A code of 0 means success and only the inner data is returned; any
                            // other code reports INTERNAL_ERROR with the server's msg.
                            if (data.code == 0) {
                                jsCallback.resolve(data.data)
                            } else {
                                Log.debug(TAG, "login failed msg:" + data.msg)
                                jsCallback.resolve(
                                    CallBackModel(
                                        ErrorInfo.INTERNAL_ERROR,
                                        data.msg
                                    )
                                )
                            }
                        }

                        override fun onError(msg: String?) {
                            Log.debug(TAG, "login failed msg:$msg")
                            // Transport errors map to the same INTERNAL_ERROR as a non-zero code,
                            // so scripts see one failure kind.
                            jsCallback.resolve(CallBackModel(ErrorInfo.INTERNAL_ERROR, msg))
                        }
                    })
            }
        }


        @FalconApi
        @JvmStatic
        fun onClickMenuItem(
            falconContext: FalconContext?,
            id: String?,
            data: Any?, callback: FalconCallback
        ) {
            // Every click is tracked before any other check, including the ones that share
            // nothing.
            FalconTrackEventAdapter.trackMore(falconContext?.getNamespace(), id)
            // Only a literal true short-circuits; false or any other value goes on to the id
            // switch.
            if (data is Boolean && data) {
                callback.resolve(null)
                return
            }
            when (id) {
                "weixin", "friends", "qq", "weibo", "saveimage" -> {
                    if (data is Map<*, *>) {
                        // The map is serialised to JSON and read back to turn loose script data
                        // into a FalconShareModel.
                        val share =
                            GsonUtil.fromJson(GsonUtil.toJson(data), FalconShareModel::class.java)
                        FalconShare.share(falconContext, share, callback)
                    } else {
                        // Without map data, the share content comes from FalconMenuConfig's
                        // default for that menu id.
                        FalconShare.share(
                            falconContext,
                            FalconMenuConfig.createShareModel(id),
                            callback
                        )
                    }
                }
                else -> {
                    // Unknown menu ids are tracked and then resolved with null.
                    callback.resolve(null)
                }
            }
        }


        @FalconApi
        @JvmStatic
        fun share(
            falconContext: FalconContext?,
            shareData: Map<String, Any>?,
            callback: FalconCallback
        ) {
            // Conversion and sharing run later on GlobalHandler, so this method returns before the
            // callback is resolved.
            GlobalHandler.post {
                val share = GsonUtil.fromJson(
                    GsonUtil.toJson(shareData),
                    FalconShareModel::class.java
                )
                FalconShare.share(
                    falconContext,
                    share,
                    callback
                )
            }
        }


        @FalconApi
        @JvmStatic
        fun tradingDay(jsCallback: FalconCallback) {
            jsCallback.resolve(HXJsBridge.tradingDay())
        }

        /**
         * Keeps the class and its property from being removed or renamed by code shrinking, so
         * switchKey stays under that name.
         */
        @Keep
        data class IsGrayReleaseOnParam(val switchKey: String?)

    }


}
