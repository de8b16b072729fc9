/*
 * Obtains a "jgbsessid" session cookie as an auth task and publishes the outcome through the
 * shared auth result. resume() clears the stored session data and then takes one of four paths: a
 * temporary user only resets the state, an Mt user succeeds at once, a user without a password
 * first fetches a session id, and a user with a password goes straight to the public-key request.
 * Once the public key request ends, unless it is canceled, requestJgbSessionId sends a GET whose
 * Set-Cookie headers are parsed on GlobalHandler into SetCookieBean lists and the jgbsessid
 * name/value pair. Those lists are written under the init lock, and markSucceeded or markFailed
 * copies them into the result map, dispatches it and then asks the auth providers for the ifind
 * auth.
 */
package com.evtanix.ifind.android.tasks

import android.text.TextUtils
import android.util.Log
import android.webkit.CookieManager
import com.evtanix.app.URLParse
import com.evtanix.app.domain.DomainManager
import com.evtanix.commonservice.approvider.model.auth.AuthState
import com.evtanix.commonservice.approvider.model.auth.AuthType
import com.evtanix.commonservice.approvider.provider.AuthProvider
import com.evtanix.commonservice.approvider.provider.SwitchProvider
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.BaseAuthTask
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.jgb.handle.JgbLoginHandler
import com.evtanix.ifind.jgb.task.LoginTimeManager
import com.evtanix.ifind.jgb.task.SessionIdNetWorkClient
import com.evtanix.ifind.jgb.task.TaskStatusType
import com.evtanix.ifind.login.CookieUtils
import com.evtanix.ifind.login.UserInfo
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.CookieManager as LoginCookieManager
import com.evtanix.ifind.tool.bean.auth.SetCookieBean
import com.evtanix.ifind.tool.hardware.HardwareInfo
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.XmlUtils
import com.evtanix.middleware.QueueManagement
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.GetBuilder
import com.evtanix.netmodule.util.ModuleManager
import com.evtanix.security.RSAWithPem
import com.draralia.io.Base64
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the SESSION_ID auth task and as the listener for SessionIdNetWorkClient. Every
 * uncanceled session request that gets a response or a failure ends in markSucceeded or
 * markFailed.
 */
class JgbSessionIdAuthTask : BaseAuthTask(), SessionIdNetWorkClient.SessionIdLoadListener {

    /**
     * The pending session-id client; it is removed from QueueManagement before it is replaced, and
     * again once it has delivered.
     */
    private var sessionIdClient: SessionIdNetWorkClient? = null

    //sessionId连接数组
    private var sessionIds: MutableList<String?>? = null
    //cookie列表数组
    private var cookieBeans: MutableList<SetCookieBean>? = null
    /**
     * Becomes true when a session request is built and false when its callback arrives;
     * isRequesting reads it.
     */
    private val requesting = AtomicBoolean(false)

    /**
     * Snapshot taken in resume; sessionIdLoad writes the fetched session id into this object.
     */
    private var userInfo: UserInfo? = null
    /**
     * Used as both the URL and the OkHttp tag, so cancelTag in requestPublicKey can cancel an
     * earlier key request before a new one starts.
     */
    private var publicKeyUrl = ""

    init {
        AuthType.SESSION_ID.apply {
            authType = this
        }
        // The tag doubles as the base URL: requestJgbSessionId reads it back with
        // getRequestTagString and also tags its call with it.
        setRequestTag(
            URLParse.getInstance().getRequestHeader2(
                ModuleManager.getContext(),
                "ifind_session_url"
            ) + "/thsft/jgbservice"
        )
        // The trailing "?" stays in the URL; the key request still sends its parameters as POST
        // params.
        publicKeyUrl =
            URLParse.getInstance().getRequestHeader2(
                    ModuleManager.getContext(),
                    "get_publickey"
                ) +
                    "/thsft/jgbservice?"
    }

    /**
     * Runs after every result dispatch, so the general ifind auth always follows the session
     * outcome; the switch only selects which manager performs it.
     */
    private fun requestAuthFromProviders() {
        if (SwitchProvider.useNewAuth()) {
            AuthProvider.requestAuthOld(AuthType.IFIND_AUTH_TYPE.authName, true, false, null)
        } else {
            HXAuthorManager.getInstance().getAuth("ifind_auth_type", null)
        }
    }

    @Synchronized
    private fun clearCookies() {
        try {
            CookieManager.getInstance().removeAllCookie()
            LoginCookieManager.getInstance().setCookieBeans(null)
            LoginCookieManager.getInstance().clearCookieValue()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the failure fields under the init lock, then dispatches outside it. The cast requires
     * the result to be a mutable map. Here sessionid_all becomes an empty list while sessionid
     * becomes null.
     */
    private fun markFailed() {
        synchronized(getInitLock()) {
            @Suppress("UNCHECKED_CAST")
            val resultMap = getAuthResult().result as MutableMap<String, Any?>
            getAuthResult().isRequestSuccess = false
            resultMap["isSessionIdComplete"] = false
            resultMap["sessionid_all"] = arrayListOf<SetCookieBean>()
            resultMap["isHasGrant"] = false
            resultMap["isHasGrantSessionIdAll"] = false
            resultMap["sessionid"] = null
            resultMap["error"] = 1
            resultMap["requestStatus"] = TaskStatusType.STATUS_ERROR
        }
        dispatchResult()
        requestAuthFromProviders()
    }

    /**
     * Copies both lists before publishing, so the clear() calls in a later resume leave the
     * published values unchanged. isRequestSuccess is true even when no cookie was received.
     */
    private fun markSucceeded() {
        synchronized(getInitLock()) {
            @Suppress("UNCHECKED_CAST")
            val resultMap = getAuthResult().result as MutableMap<String, Any?>
            getAuthResult().isRequestSuccess = true
            resultMap["isSessionIdComplete"] = true
            val cookies = cookieBeans?.toMutableList()?.toList()
            val jgbs = sessionIds?.toMutableList()?.toList()
            resultMap["sessionid"] = jgbs
            resultMap["sessionid_all"] = cookies
            // The two grant flags can differ: Set-Cookie headers without a jgbsessid cookie give
            // isHasGrant false and isHasGrantSessionIdAll true.
            resultMap["isHasGrant"] = !jgbs.isNullOrEmpty()
            resultMap["isHasGrantSessionIdAll"] =
                !cookies.isNullOrEmpty()
            resultMap["requestStatus"] = TaskStatusType.STATUS_SUCCEED
        }
        dispatchResult()
        requestAuthFromProviders()
    }

    /**
     * With version name V, a tablet gets "iFinD/android_apad/V" and other devices get
     * "iFinD/android/V".
     */
    private fun buildUserAgent(): String {
        val dVersion = HexinUtils.getVersionName(HXCommonContext.getAppContext())
        return if (AppProvider.isIpad(HXCommonContext.getAppContext())
        ) String.format("iFinD/android_apad/%s", *arrayOf(dVersion)) else String.format(
            "iFinD/android/%s",
            *arrayOf(dVersion)
        )
    }

    /**
     * Splits on ";" and returns everything after the last "=" of the first segment that contains
     * both key and "=". For "jgbsessid=abc; path=/; domain=d" with key "domain" the result is "d".
     * The match is case-sensitive, so "Domain=d" gives "". The result is "" for an empty string or
     * when nothing matches.
     */
    private fun extractCookieValue(cookieStr: String, key: String): String {
        if (!TextUtils.isEmpty(cookieStr)) {
            val cookies = cookieStr.split(";")
            for (cookieValue in cookies) {
                if (cookieValue.contains(key) && cookieValue.contains("=")) {
                    return cookieValue.substring(cookieValue.lastIndexOf("=") + 1)
                }
            }
        }
        return ""
    }

    /**
     * Called only for a 200 response; the body may still be null.
     */
    private fun handlePublicKeyResponse(responseContent: String?) {
        if (responseContent != null) {
            try {
                val jsonObject = JSONObject(responseContent)
                // The key is replaced only when code is "0"; any other code leaves the previous
                // key untouched.
                if (jsonObject.optString("code") == "0") {
                    // The key sits in a static field of RSAWithPem, so every later
                    // encryptCredential call uses it, including calls after a failed key request
                    // that left an older key in place.
                    RSAWithPem.publicKeyPem = jsonObject.optString("publickey")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // The session-id request follows in every case, including a null body or bad JSON.
        requestJgbSessionId()
    }

    /**
     * Encrypts the GBK bytes of the credential with the RSA public key from publicKeyPem and
     * Base64-encodes the result. Any exception, such as an unloadable key, returns null, and the
     * caller then leaves that parameter out.
     */
    private fun encryptCredential(credential: String): String? {
        var encoded: String? = null
        try {
            //生成b64编码数据
            val dst = credential.toByteArray(Charset.forName("GBK"))
            val strDst = String(dst, Charset.forName("GBK"))
            val rsa = RSAWithPem()
            rsa.loadPublicKey(RSAWithPem.publicKeyPem)
            encoded = Base64.encode(rsa.encrypt(rsa.getPublicKey(), strDst.toByteArray(Charset.forName("GBK"))))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return encoded
    }

    /**
     * Builds and sends the session GET. A null user info returns before any state change or result
     * dispatch, so nothing is published on that path.
     */
    private fun requestJgbSessionId() {
        ElkLogUploadManager.logDebug("AM_LOGIN", "JgbSessionIdAuthTask.jgbSessionId request start")
        val userInfo = UserInfoManager.instance.userInfo
        if (userInfo == null) {
            ElkLogUploadManager.logDebug("AM_LOGIN", "JgbSessionIdAuthTask.jgbSessionId request stop, userInfo is null.")
            return
        }
        val userName = userInfo.userName
        val userPass = userInfo.password
        val userid = userInfo.userId
        val sessionId = userInfo.sessionId
        // Only switches false to true; a flag that is already true stays true.
        requesting.compareAndSet(false, true)
        // Throws if no request tag is set; init always sets one.
        val requestUrl = getRequestTagString()!!
        val parmas = linkedMapOf<String, String?>()
        val headers = hashMapOf<String, String>()
        // Without a password the server checks the stored session id and user id
        // ("sessionid_verify"). With a password it gets encrypted credentials ("verify"), and the
        // account is encrypted only when a user name exists.
        if (TextUtils.isEmpty(userPass) == true) {
            parmas.put("reqtype", "sessionid_verify")
            if (!TextUtils.isEmpty(sessionId)) {
                parmas.put("sessionid", sessionId)
            }
            if (!TextUtils.isEmpty(userid)) {
                parmas.put("userid", userid)
            }
        } else {
            parmas.put("reqtype", "verify")
            val passwd = encryptCredential(userPass)
            if (passwd != null) {
                parmas.put("passwd", passwd)
            }
            if (!userName.isNullOrEmpty()) {
                val account = encryptCredential(userName)
                if (account != null) {
                    parmas.put("account", account)
                }
            }
        }
        parmas.put("securities", "示例android版")
        parmas.put("passwdencoded", "0")
        parmas.put("Encrypt", "1")
        parmas.put("product", "E02")
        parmas.put(
            "imei", HardwareInfo.getImeiByType(HardwareInfo.IMEIType.SYSTEM_WITH_UDID)
        )

        // every parameter is appended as "&key=value" after the "?"
        val paramsStr = parmas.map { entry ->
            var key = ""
            var value = ""
            try {
                key = URLEncoder.encode(entry.key, "UTF-8")
                value = URLEncoder.encode(entry.value, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            return@map "&$key=$value"
        }.joinToString ("", prefix = "$requestUrl?")

        headers["User-Agent"] = buildUserAgent()
        // 注入Cookie
        headers["cookie"] = LoginCookieManager.getInstance().getCookieForDefault().orEmpty()
        (OkHttpUtils.get().tag(getRequestTag()).url(paramsStr) as GetBuilder).headers(headers).build()
            .execute(object : Callback {
                // A canceled call returns silently: no state change, no time record and no result.
                override fun onFailure(call: Call, e: IOException) {
                    requesting.compareAndSet(true, false)
                    if (call.isCanceled()) {
                        ElkLogUploadManager.logDebug(
                            "AM_NEW_AUTH",
                            "JgbSessionIdAuthTask, onFailure(): jgb session request canceled."
                        )
                        return
                    }
                    ElkLogUploadManager.logDebug(
                        "AM_LOGIN",
                        "JgbSessionIdAuthTask: jgbSessionId request fail. error = ${e.message}"
                    )
                    LoginTimeManager.recordLoginEndTime("php_login_time", false)
                    changeAuthState(AuthState.STATE_ERROR)
                    markFailed()
                }

                override fun onResponse(call: Call, response: Response) {
                    val status = response.code()
                    ElkLogUploadManager.logDebug(
                        "AM_LOGIN",
                        "JgbSessionIdAuthTask: jgbSessionId request finish. code = $status"
                    )
                    requesting.compareAndSet(true, false)
                    if (call.isCanceled()) {
                        ElkLogUploadManager.logDebug(
                            "AM_NEW_AUTH",
                            "JgbSessionIdAuthTask, onResponse() : jgb session request canceled."
                        )
                        return
                    }
                    // The body bytes are read on the callback thread before posting, so the posted
                    // block needs only the byte array, the status and the headers.
                    val bytes = response.body()?.bytes()
                    GlobalHandler.post {
                        if (status == 200) {
                            // Success is recorded for any 200 status, even when the
                            // missing-Set-Cookie branch below then marks the request failed.
                            LoginTimeManager.recordLoginEndTime("php_login_time", true)
                            // Same monitor as clearCookies, which this block also calls; the JVM
                            // lock is reentrant.
                            synchronized(this@JgbSessionIdAuthTask) {
                                val listCookies = arrayListOf<SetCookieBean>()
                                val headerValue = response.headers("Set-Cookie")
                                val errorCode = response.header("x-ifind-code")
                                // Codes "-4" and "1" also pass the XML body to JgbLoginHandler
                                // when an activity exists. Cookie handling below runs in every
                                // case. A null body gives parseXml a null stream.
                                if (errorCode == "-4" || errorCode == "1") {
                                    runCatching {
                                        if (bytes == null) {
                                            null
                                        } else {
                                            ByteArrayInputStream(bytes)
                                        }
                                    }.onSuccess { data ->
                                        val parse = XmlUtils.parseXml(data)
                                        val activity = AppProvider.getHexin()
                                        if (activity != null) {
                                            JgbLoginHandler.getInstance()
                                                .handleLoginCode(parse, activity)
                                        }
                                    }.onFailure { e ->
                                        ElkLogUploadManager.logDebug(
                                            "AM_LOGIN",
                                            "JgbSessionIdAuthTask:" + e.message
                                        )
                                    }
                                }
                                // Success depends only on at least one Set-Cookie header being
                                // present, not on a jgbsessid cookie among them.
                                if (headerValue.size > 0) {
                                    ElkLogUploadManager.logDebug(
                                        "AM_LOGIN",
                                        "JgbSessionIdAuthTask: headerValue size > 0."
                                    )
                                    val cookieSize = headerValue.size
                                    // Old WebView and login cookies are removed before the new
                                    // ones are stored, so cookies from an earlier login don't
                                    // survive alongside them.
                                    clearCookies()
                                    if (cookieSize > 0) {
                                        var cookie: String? = null
                                        var cookieValue: String? = null
                                        var cookieName: String? = null
                                        var index = 0
                                        // For "jgbsessid=abc; path=/; domain=d" the name is
                                        // "jgbsessid", the value is the text up to the first ";"
                                        // ("abc"), and the WebView cookie is set for "d". If
                                        // several jgbsessid headers arrive, the last one that is
                                        // not "deleted" wins.
                                        do {
                                            cookie = headerValue[index++]
                                            if (cookie != null) {
                                                val length = cookie.length
                                                if (length > 0) {
                                                    CookieUtils.getInstance().parseCookies(cookie)
                                                    val i = cookie.indexOf('=')
                                                    if (i != -1) {
                                                        cookieName =
                                                            cookie.substring(0, i)
                                                        val end = cookie.indexOf(';', i)
                                                        cookieValue =
                                                            cookie.substring(i + 1, if (end != -1) end else length)
                                                        // A "deleted" value marks a removal, so it does not
                                                        // replace the stored pair.
                                                        if (cookieValue != "deleted" && cookieName == "jgbsessid") {
                                                            val jgbSessionId: MutableList<String?> =
                                                                ArrayList()
                                                            jgbSessionId.add(cookieName)
                                                            jgbSessionId.add(cookieValue)
                                                            setSessionIds(jgbSessionId)
                                                        }
                                                    } else {
                                                        // Name and value live outside the loop, so this
                                                        // reset stops a header without "=" from inheriting
                                                        // the previous header's pair; its bean keeps only
                                                        // the raw text.
                                                        cookieName = null
                                                        cookieValue = null
                                                    }
                                                    listCookies.add(
                                                        SetCookieBean(
                                                            cookieName,
                                                            cookieValue,
                                                            cookie
                                                        )
                                                    )
                                                }
                                                // Every non-null header, even an empty one, is
                                                // passed to the WebView cookie store and to the
                                                // provider.
                                                val cookieManager = CookieManager.getInstance()
                                                cookieManager.run {
                                                    setAcceptCookie(true)
                                                    setCookie(
                                                        extractCookieValue(
                                                            cookie,
                                                            "domain"
                                                        ), cookie
                                                    )
                                                }
                                                LoginCookieManager.getInstance()
                                                    .saveCookieToProvider(cookie)
                                            }
                                        } while (index < cookieSize)
                                    }
                                    // Publishes the list to both the task and the login cookie
                                    // manager before the success is reported and dispatched.
                                    setCookieBeans(listCookies)
                                    LoginCookieManager.getInstance()
                                        .setCookieBeans(listCookies)
                                    HXAuthorManager.getInstance().reportLoginState(
                                        "jgbsessionid_task",
                                        TaskStatusType.STATUS_SUCCEED
                                    )
                                    changeAuthState(AuthState.STATE_SUCCEED)
                                    markSucceeded()
                                } else {
                                    // The GBK-decoded body is only logged; decoding errors are
                                    // ignored.
                                    if (bytes != null) {
                                        try {
                                            val errorMsg =
                                                String(bytes, Charset.forName("GBK"))
                                            ElkLogUploadManager.logDebug(
                                                "AM_LOGIN",
                                                "jgbService errorMsg = $errorMsg"
                                            )
                                        } catch (e: Exception) {
                                        }
                                    }
                                    // Here listCookies is always empty, so earlier cookie beans
                                    // are replaced by an empty list. The WebView cookies are not
                                    // cleared on this path.
                                    setCookieBeans(listCookies)
                                    LoginCookieManager.getInstance()
                                        .setCookieBeans(listCookies)
                                    HXAuthorManager.getInstance().reportLoginState(
                                        "jgbsessionid_task",
                                        TaskStatusType.STATUS_ERROR
                                    )
                                    changeAuthState(AuthState.STATE_ERROR)
                                    markFailed()
                                }
                            }
                        } else {
                            // A non-200 status reports an error and changes the auth state to
                            // STATE_ERROR, like the other failure paths.
                            LoginTimeManager.recordLoginEndTime("php_login_time", false)
                            HXAuthorManager.getInstance().reportLoginState(
                                "jgbsessionid_task",
                                TaskStatusType.STATUS_ERROR
                            )
                            changeAuthState(AuthState.STATE_ERROR)
                            markFailed()
                        }
                    }
                }
            })
    }

    /**
     * Removing the old client first leaves at most one client from this task in QueueManagement.
     * The new client reports back through sessionIdLoad.
     */
    private fun requestSessionId() {
        sessionIdClient?.run {
            QueueManagement.removeClient(this)
        }
        Log.v("PhoneLogin", "sessionId == null , request")
        sessionIdClient = SessionIdNetWorkClient()
        sessionIdClient?.let {
            it.setSessionIdLoadListener(this)
            it.request()
        }
    }

    /**
     * Written under the init lock that markSucceeded also holds while copying, so a published
     * result never holds a half-updated list.
     */
    private fun setSessionIds(jgbSessionId: MutableList<String?>?) {
        synchronized(getInitLock()) {
            this.sessionIds = jgbSessionId
        }
    }

    private fun setCookieBeans(setCookieBeanList: MutableList<SetCookieBean>) {
        synchronized(getInitLock()) {
            this.cookieBeans = setCookieBeanList
        }
    }

    fun isRequesting(): Boolean = requesting.get()

    /**
     * Runs on every resume and restarts the whole chain. A temporary user only gets STATE_INIT,
     * with no request and no dispatched result.
     */
    override fun resume() {
        super.resume()
        if (AppProvider.isUserInfoTemp()) {
            changeAuthState(AuthState.STATE_INIT)
            return
        }
        // sessionIds becomes null while cookieBeans is only emptied; either way the next published
        // copy starts empty.
        synchronized(getInitLock()) {
            sessionIds?.clear()
            sessionIds = null
            cookieBeans?.clear()
        }
        // An Mt user succeeds without any request: with sessionIds null and cookieBeans empty,
        // both grant flags become false. Cookies are cleared only when the domain switch is on.
        if (UserInfoManager.instance.isMtUser()) {
            if (DomainManager.getInstance().isDomainSwitchOn()) {
                clearCookies()
            }
            changeAuthState(AuthState.STATE_SUCCEED)
            markSucceeded()
            return
        }
        userInfo = UserInfoManager.instance.userInfo
        val password = userInfo?.password
        // Without a password a session id is fetched first, because the later request then
        // verifies by session id; with a password the key is fetched directly.
        if (password.isNullOrEmpty()) {
            requestSessionId()
        } else {
            requestPublicKey()
        }
    }

    /**
     * Records the login start time, cancels any earlier key request by its tag and reports the
     * task as processing.
     */
    private fun requestPublicKey() {
        LoginTimeManager.recordLoginStartTime("php_login_time")
        OkHttpUtils.getInstance().cancelTag(publicKeyUrl)
        ElkLogUploadManager.logDebug("AM_LOGIN", "JgbSessionIdAuthTask.requestPublicKey start.")
        HXAuthorManager.getInstance()
            .reportLoginState("jgbsessionid_task", TaskStatusType.STATUS_PROCESSING)
        OkHttpUtils.post().tag(publicKeyUrl).url(publicKeyUrl).addParams("reqtype", "getPubkey")
            .addParams("wtype", "json")
            .addHeader("cookie", AppProvider.getCookie())
            .build()
            .execute(object : Callback {
                // A failed key request still goes on to the session request, using whatever key
                // publicKeyPem already holds. Canceled calls stop the chain, and requesting is
                // left unchanged.
                override fun onFailure(call: Call, e: IOException) {
                    if (call.isCanceled()) {
                        return
                    }
                    requestJgbSessionId()
                }

                override fun onResponse(call: Call, response: Response) {
                    if (call.isCanceled()) {
                        return
                    }
                    // A non-200 key response also proceeds without a new key.
                    if (response.code() == 200) {
                        handlePublicKeyResponse(response.body()?.string())
                    } else {
                        requestJgbSessionId()
                    }
                }
            })
    }

    /**
     * Sets the new session id on the snapshot from resume (skipped when it is null), starts the
     * key request and then drops the finished client.
     */
    override fun sessionIdLoad(sessionId: String?) {
        userInfo?.sessionId = sessionId
        requestPublicKey()
        sessionIdClient?.run {
            QueueManagement.removeClient(this)
            sessionIdClient = null
        }
    }

    companion object {
        private const val LOG_TAG = "JgbSessionIdAuthTask"
    }
}
