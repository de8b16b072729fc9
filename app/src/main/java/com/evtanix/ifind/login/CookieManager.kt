/*
 * Builds the cookie string the app sends for the current user, keeps one cached copy of it, and
 * tells two separate listener lists when the cookie changes. A single instance is reached through
 * getInstance. Writing the companion's cookieValue goes through a delegate that calls
 * postDoCookieUpdate, which hands the cached value to each DoCookieUpdateListener inside
 * GlobalHandler.runOnMain. buildCookieString combines user info, device data, stored SetCookieBean
 * entries, passport data, a saved login type and CookieUtils entries, skipping names already
 * present. getOrLoadCookie returns the cache, or reads WebView's cookie for a URL built from user
 * info and caches that.
 */
package com.evtanix.ifind.login

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.CookieSyncManager
import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.b2c.android.fingerprint.DeviceFingerPrintManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.bean.auth.SetCookieBean
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.interfacemoudle.proxy.callback.cookie.CookieUpdateListener
import com.evtanix.interfacemoudle.proxy.callback.cookie.DoCookieUpdateListener
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.reflect.KProperty

class CookieManager
{
    // Guards cookieBeans only. The cached cookie is written under the instance monitor, and
    // cookieUpdateListeners under the class object's monitor, so three different locks are in use.
    private val lock = Any()
    // Read and changed only inside GlobalHandler.runOnMain blocks, never under a lock.
    private val doCookieUpdateListeners = ArrayList<DoCookieUpdateListener>()
    /**
     * Cookie更新成功后的回调对象队列，泛型对象未作弱化处理，故需要手动移除。
     */
    private val cookieUpdateListeners = mutableListOf<CookieUpdateListener>()

    /**
     *最后一次成功的请求对应的url
     */
    var lastSuccessUrl: String? = null
        // Set only by notifyCookieUpdated when isUpdateSuccess is true, so a failed update leaves
        // the previous URL in place.
        private set; // 成功的url



    /**
     *包裹在Set-Cookie事件中的一些自定义的Cookie,以及一些需要以SetCookie形式实现的Cookie。
     */
    private var cookieBeans: List<SetCookieBean>? = null

    /**
     * 版本号，拼接进cookie的version字段
     */
    open var appVersion: String = ""

    companion object {
        const val TAG = "CookieManager"

        /**
         * 设备码的key。
         */
        const val DEVICE_CODE_KEY = "deviceCode"

        /**
         * 密码的key。
         */
        const val DPASS_KEY = "dpass"

        /**
         * 登陆方式的key
         */
        const val LOGIN_TYPE_KEY = "logintype"

        /**
         * 通过委托读写，写入时通知Cookie更新监听。
         */
        private val cookieValueDelegate = CookieValuePropertyDelegate()
        /**
         * Lives in the companion, so it is shared by the whole process. Every assignment goes
         * through the delegate and posts a listener notification, including clearCookieValue's
         * empty string and getOrLoadCookie's cache fill.
         */
        var cookieValue: String? by cookieValueDelegate

        fun getInstance(): CookieManager {
            return Holder.manager
        }

        /**
         * Runs once, when the class is initialized. getCookie builds a fresh string on each call,
         * getLastCookie returns the raw cached value, and getWebViewCookie may read WebView and
         * fill the cache.
         */
        init {
            // The modules below login read the cookie through CookieUpdateHelper.
            CookieUpdateHelper.setCookieSource(object : CookieUpdateHelper.CookieSource {
                override fun getCookie(): String? = getInstance().getCookieForDefault()

                override fun getLastCookie(): String? = cookieValue

                override fun getWebViewCookie(): String? = getInstance().getOrLoadCookie()
            })
        }

    }

    /**
     * 获取以原始形态保存的cookie队列。
     */
    private fun getCookieBeans(): List<SetCookieBean>? {
        synchronized(lock) {
            return cookieBeans
        }
    }

    /**
     * 获取缓存的cookie字符串
     */
    private fun getCookieValue2(): String? {
        // Takes the instance monitor, the same one used by syncCookieValue and clearCookieValue,
        // and not lock.
        synchronized(this) {
            return cookieValue
        }
    }

    /**
     *构建获取cookie的url
     */
    private fun buildCookieUrl(): String {
        // Parameters are appended with no separator, so the configured server value must already
        // end where a query pair can start. With no user, the bare server URL is returned. Values
        // are not URL-encoded: userId 42, signValid "abc" and a sessionid bean "s1" give
        // "…userid=42&signvalid=abc&sessionid=s1".
        val url = StringBuffer(AppProvider.getInstance().getServer("do_cookie2_url"))
        val userPo = UserInfoManager
            .instance.userInfo
        if (null == userPo) {
            return url.toString()
        }
        val signValid = userPo.signValid
        url.append("userid").append("=").append(userPo.userId).append("&")

        if (null != signValid && "" != signValid) {
            url.append("signvalid").append("=").append(signValid).append("&")
        }

        var sessionid = ""

        val setCookieBeanList = getCookieBeans()

        synchronized(lock) {

            if (setCookieBeanList != null) {
                // The loop has no break, so if several beans are named sessionid the last one
                // wins; with none, "sessionid=" is sent with an empty value.
                for (setCookieBean in setCookieBeanList) {
                    if (setCookieBean.name == "sessionid") {
                        sessionid = setCookieBean.value
                    }
                }
            }
        }
        url.append("sessionid").append("=").append(sessionid)

        return url.toString()
    }

    /**
     * 同步cookieValue
     */
    private fun syncCookieValue(cookieValue: String?) {
        synchronized(this) {
            // Assigning the companion property calls CookieValuePropertyDelegate.setValue, which
            // posts a notification to the DoCookieUpdateListeners.
            CookieManager.cookieValue = cookieValue
        }
    }

    /**
     * 将cookie保存到provider中
     */
    fun saveCookieToProvider(strCookie: String?) {
        AppProvider.getInstance().setDomainCookie(strCookie)
    }

    /**
     * 注册cookie更新监听
     */
    fun registerDoCookieUpdateListener(doCookieUpdateListener: DoCookieUpdateListener?) {
        if (null == doCookieUpdateListener) {
            return
        }
        // Adding is deferred to the runOnMain block, so the listener is not in the list until that
        // block runs. An equal listener that is already registered is not added again.
        GlobalHandler.runOnMain{
            if (doCookieUpdateListeners.contains(doCookieUpdateListener)) {
                return@runOnMain
            }

            doCookieUpdateListeners.add(doCookieUpdateListener)
        }
    }


    /**
     * 清空Cookie
     */
    fun clearCookieValue() {
        synchronized(this) {
            cookieValue = ""
        }
    }

    /**
     * 注销Cookie更新监听
     */
    fun unregisterDoCookieUpdateListener(doCookieUpdateListener: DoCookieUpdateListener?) {
        if (null == doCookieUpdateListener) {
            return
        }
        GlobalHandler.runOnMain{
            if (doCookieUpdateListeners.isEmpty()) {
                return@runOnMain
            }

            if (doCookieUpdateListeners.contains(doCookieUpdateListener)) {
                doCookieUpdateListeners.remove(doCookieUpdateListener)
            }
        }
    }

    /**
     * 异步通知Cookie更新完成
     */
    fun postDoCookieUpdate() {
        // cookieValue is read when the block runs, not when it is posted, so several quick writes
        // can deliver the newest value several times.
        GlobalHandler.runOnMain {
            for (doCookieUpdateListener in doCookieUpdateListeners) {
                doCookieUpdateListener.doCookieUpdate(cookieValue)
            }
        }
    }

    /**
     * 获取默认cookie
     */
    fun getCookieForDefault(): String? {
        // An empty code type makes buildCookieString encode the user name with gbk.
        return getCookieForCodeType("")
    }

    /**
     * 传入编码，返回cookie
     */
    fun getCookieForCodeType(codeType: String?): String? {
        return buildCookieString(
            codeType,
            null,
            null
        )
    }

    // Holds the value behind the companion's cookieValue, starting as an empty string rather than
    // null.
    class CookieValuePropertyDelegate {
        private var value: String? = ""

        operator fun getValue(thisRef: Companion, property: KProperty<*>): String? {
            return value
        }

        operator fun setValue(
            thisRef: Companion,
            property: KProperty<*>,
            newValue: String?
        ) {
            value = newValue
            // The value is stored before the notification is posted, so listeners read the new
            // value. setValue itself takes no lock.
            getInstance().postDoCookieUpdate()
        }
    }

    object Holder {
        /**
         * An object's instance is created once, when Holder is first used, so each getInstance
         * call returns the same manager.
         */
        val manager: CookieManager =
            CookieManager()
    }

    /**
     * 按指定编码拼接完整的cookie字符串
     */
    open fun buildCookieString(codeType: String?, lastUserName: String?, lastUserId: String?): String? {
        var lastUserName = lastUserName
        var lastUserId = lastUserId
        var userName = ""
        var userId: String? = ""
        var sid = ""
        val version = appVersion
        val userPo = UserInfoManager.instance.userInfo
        if (null != userPo) {
            userName = userPo.userName
            userId = userPo.userId
            if (null == userId) {
                userId = ""
            }
            sid = userPo.getIFinDSid()
        }
        // A caller's lastUserName survives only when the logged-in name is empty: userName "" with
        // lastUserName "bob" keeps "bob", while userName "amy" replaces it with "amy".
        if (!TextUtils.isEmpty(userName) || TextUtils.isEmpty(lastUserName)) {
            lastUserName = userName
        }
        if (TextUtils.isEmpty(lastUserId)) {
            lastUserId = UserInfoManager.instance.getLastLoginUserId()
        }
        // The user id falls back to lastUserId, which in turn falls back to the last login user id
        // when the caller passed none.
        if (TextUtils.isEmpty(userId) && !TextUtils.isEmpty(lastUserId)) {
            userId = lastUserId
        }
        val cookieBuilder = StringBuilder()
        try {
            // If codeType names an unsupported charset, the exception is caught and the name is
            // appended unencoded.
            lastUserName = if (TextUtils.isEmpty(codeType)) URLEncoder.encode(lastUserName, "gbk") else URLEncoder.encode(lastUserName, codeType);
        } catch (e2: UnsupportedEncodingException) {
            e2.printStackTrace()
        }
        cookieBuilder.append("u_name").append("=").append(lastUserName).append(";")

        cookieBuilder.append("sid").append("=").append(sid).append(";")
        // With no cached cookie, the user id is written directly. Otherwise the cache is copied
        // after removing each "version=…;" pair, so the version appended below is the only one:
        // "a=1;version=9.0;b=2" becomes "a=1;b=2" followed by ";".
        if (TextUtils.isEmpty(cookieValue)) {
            cookieBuilder.append("userid").append("=").append(userId).append(";")
        } else {
            val tempValue: String? =
                if (!TextUtils.isEmpty(cookieValue)) {
                    if (cookieValue!!.contains("version=")) {
                        cookieValue?.replace("version=.+?\\;".toRegex(), "")
                    } else {
                        cookieValue
                    }
                } else {
                    cookieValue
                }

            cookieBuilder.append(tempValue).append(";")
        }
        // This is a plain substring search, so userid is added only if the copied cache did not
        // already contain "userid=".
        if (cookieBuilder.indexOf("userid=") == -1) {
            cookieBuilder.append("userid").append("=").append(userId).append(";")
        }

        cookieBuilder.append("version").append("=").append(version)
            .append(";")

        cookieBuilder.append("client")
            .append("=").append("android").append(";")

        cookieBuilder.append("PHONE")
            .append("=").append(Build.MODEL).append(";")

        cookieBuilder.append("ANDROID_VERSION")
            .append("=").append(Build.VERSION.RELEASE).append(";")

        cookieBuilder.append("innerversion")
            .append("=").append("AF037.08.211.1.1").append(";")

        cookieBuilder.append("udid")
            .append("=").append(HexinUtils.getDeviceImei(HXCommonContext.appContext))
            .append(";")

        val mCookieBeans = getCookieBeans()

        synchronized(lock)
        {
            if (mCookieBeans != null) {
                for (setCookieBean in mCookieBeans) {
                    val setCookieStr = setCookieBean.setCookieStr
                    if (null != setCookieStr) {
                        // A bean is added only when "name=" is not already in the builder, so
                        // earlier fields and the cached cookie take precedence. Beans with a null
                        // setCookieStr are skipped.
                        if (cookieBuilder.indexOf(setCookieBean.name + "=") == -1) {
                            cookieBuilder.append(setCookieStr).append(";")

                        }
                    }
                }
            }
        }
        // If the passport cannot be read, the error is logged and both the device code and dpass
        // are left out. The dpass value is masked in the log.
        try {
            Log.debug(TAG, "getDeviceCode_1")
            val passportService = DeviceFingerPrintManager.getInstance().passportService
            Log.debug(TAG, "getDeviceCode_2")
            if (passportService != null && passportService.passport != null) {
                Log.debug(
                    TAG,
                    "getDeviceCode_3 deviceCode: " + passportService.passport!!.deviceCode
                )
                Log.debug(TAG, "getDeviceCode_3 dpass: ***")
                cookieBuilder.append(DEVICE_CODE_KEY).append("=")
                    .append(passportService.passport!!.deviceCode).append(";")

                cookieBuilder.append(DPASS_KEY).append("=")
                    .append(passportService.passport!!.passCode).append(";")
            }
            Log.debug(TAG, "getDeviceCode_4")
        } catch (e: Exception) {
            Log.debug(TAG, "getDeviceCode_5")
            e.printStackTrace()
        }

        // The -1 default means logintype is left out when no login type has been saved.
        val loginType = SPConfig.readInt(
            HXCommonContext.appContext,
            "sp_login_type",
            "sp_key_login_type_in_cookie",
            -1
        )
        Log.debug(TAG, "loginType: $loginType")
        if (loginType != -1) {
            cookieBuilder.append(LOGIN_TYPE_KEY).append("=").append(loginType)
                .append(";")
        }

        // The user and ticket entries from CookieUtils are added only when no such field exists
        // yet and CookieUtils returns a value.
        if (!cookieBuilder.contains("user=")) {
            val user = CookieUtils.getInstance().getUser()
            if (user != null) {
                cookieBuilder.append(user).append(";")
            }
        }
        if (!cookieBuilder.contains("ticket=")) {
            val ticketContent = CookieUtils.getInstance().getTicket()
            if (ticketContent != null) {
                cookieBuilder.append(ticketContent).append(";")
            }
        }
        return cookieBuilder.toString()
    }

    /**
     * 默认cookie拼接上WebView中该url的cookie
     */
    fun getWebCookie(url: String?, context: Context?): String? {
        // Before KitKat, CookieSyncManager is created and synced before WebView's store is read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            CookieSyncManager.createInstance(context).sync()
        }

        val webCookieManager = android.webkit.CookieManager.getInstance()

        var webCookie: String?
        val cookieBuilder = StringBuilder()

        webCookie = webCookieManager?.getCookie(url)

        // The default cookie is placed before the WebView cookie. It ends with ";", so the two
        // parts stay separated. An empty WebView cookie gives the default string alone.
        webCookie = if (TextUtils.isEmpty(webCookie)) {
            getCookieForDefault()
        } else {
            cookieBuilder.append(getCookieForDefault()).append(webCookie).append(";")
                .toString()
        }
        return webCookie
    }

    /**
     * 优先返回缓存的cookie，没有时从WebView读取并缓存
     */
    fun getOrLoadCookie(): String? {
        // Both null and "" count as a miss. Storing "" when WebView has no cookie keeps the next
        // call reading WebView again, but each store still notifies the listeners.
        val cache = getCookieValue2()
        if (!TextUtils.isEmpty(cache)) {
            return cache
        }

        val url = buildCookieUrl()
        val cookieMngr = android.webkit.CookieManager.getInstance()
        val liveCookie = cookieMngr.getCookie(url)
        syncCookieValue(liveCookie ?: "")
        return liveCookie
    }

    /**
     *Cookie更新完成，向所有监听者通知更新结果
     */
    fun notifyCookieUpdated(isUpdateSuccess: Boolean, url: String?) {
        if (isUpdateSuccess) {
            lastSuccessUrl = url
        }
        // Listeners are called from the last to the first while the class monitor is held. Because
        // the monitor is reentrant, a listener can remove itself during its callback without
        // shifting the entries still to be visited.
        synchronized(CookieManager::class.java) {
            var p = cookieUpdateListeners.size - 1
            while (p >= 0) {
                cookieUpdateListeners[p].cookieUpdated(isUpdateSuccess, url)
                p--
            }
        }
    }


    /**
     *移除Cookie更新监听
     */
    fun removeCookieUpdateListener(cookieUpdateListener: CookieUpdateListener?) {
        if (cookieUpdateListener == null) return
        // Uses the same class monitor as add and notify, so a removal cannot interleave with an
        // iteration running on another thread.
        synchronized(CookieManager::class.java) {
            cookieUpdateListeners.remove(cookieUpdateListener)
        }
    }


    fun setCookieBeans(cookieBeans: List<SetCookieBean>?) {
        // The stored list is replaced as a whole. Readers take the reference under the same lock
        // and then iterate it.
        synchronized(lock) { this.cookieBeans = cookieBeans }
    }

    /**
     *添加Cookie更新监听
     */
    fun addCookieUpdateListener(cookieUpdateListener: CookieUpdateListener?) {
        if (cookieUpdateListener == null) return
        synchronized(CookieManager::class.java) {
            // A listener that is already registered is ignored, so each one is notified at most
            // once per update.
            if (cookieUpdateListeners.contains(cookieUpdateListener))
                return
            cookieUpdateListeners.add(
                cookieUpdateListener,
            )
        }
    }

}
