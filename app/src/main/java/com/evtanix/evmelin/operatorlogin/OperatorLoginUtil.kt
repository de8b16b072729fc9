/*
 * Wraps an operator authentication helper so the app can read the network type, request phone info
 * and run login. The helper is built once per instance from the constructor's context, and
 * getOrCreate shares one instance for the whole process. Each method first calls PatchProxy with
 * changeQuickRedirect. When that call reports isSupported, its result is returned and the normal
 * body is skipped. Otherwise the network type is read through the application from AppProvider,
 * while phone info and login hand the listener straight to the helper.
 */
package com.evtanix.evmelin.operatorlogin

import android.app.Application
import android.content.Context
import com.cmic.sso.sdk.auth.AuthnHelper
import com.cmic.sso.sdk.auth.TokenListener
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.permissionlibrary.SimpleCheckPermissions
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONObject

/**
 * The context is only used to get the helper in init and is not kept as a field.
 */
class OperatorLoginUtil(mContext: Context) {
    /**
     * Assigned once in init; all three public methods forward to this helper.
     */
    private val authnHelper: AuthnHelper

    init {
        authnHelper = AuthnHelper.getInstance(mContext)
    }

    /**
     * 获取网络类型
     */
    fun getNetworkType(): JSONObject? {
        // If the proxy handles the call, its result is cast to a nullable JSONObject and returned
        // without touching the helper.
        val result: PatchProxyResult = PatchProxy.proxy(emptyArray<Any?>(), this, changeQuickRedirect, false, 59353, emptyArray<Class<*>>(), JSONObject::class.java)
        if (result.isSupported) {
            return result.result as JSONObject?
        }
        // Uses the application from AppProvider, not the constructor's context; returns null when
        // no application is available, so callers must handle null.
        val application: Application? = AppProvider.getInstance().getApplication()
        if (application == null) {
            return null
        }
        return authnHelper.getNetworkType(application)
    }

    /**
     * 获取手机信息
     */
    fun getPhoneInfo(context: Context?, phoneInfoListener: TokenListener) {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, phoneInfoListener), this, changeQuickRedirect, false, 59354, arrayOf<Class<*>>(Context::class.java, TokenListener::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        // The app id and key literals go with the listener, and results come back only through
        // phoneInfoListener.
        authnHelper.getPhoneInfo("YOUR_APP_ID", "YOUR_APP_KEY", phoneInfoListener)
    }

    /**
     * 登陆验证
     * @param mobileAuthListener TokenListener
     */
    fun loginAuth(mobileAuthListener: TokenListener) {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(mobileAuthListener), this, changeQuickRedirect, false, 59355, arrayOf<Class<*>>(TokenListener::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        // Same id and key as getPhoneInfo; the outcome reaches the caller only through
        // mobileAuthListener.
        authnHelper.loginAuth("YOUR_APP_ID", "YOUR_APP_KEY", mobileAuthListener)
    }

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Filled lazily by getOrCreate and kept for the life of the process.
         */
        private var instance: OperatorLoginUtil? = null

        private const val timeoutMillis = 1000

        const val networkTypeKey = "networktype"
        const val networkTypeCode0 = "0"
        const val networkTypeCode1 = "1"
        const val networkTypeCode2 = "2"
        const val networkTypeCode3 = "3"
        const val operatorTypeKey = "operatortype"
        const val operatorTypeCode1 = "1"
        const val operatorTypeCode2 = "2"
        const val operatorTypeCode3 = "3"

        const val securityPhoneKey = "securityphone"
        const val resultCodeKey = "resultCode"
        const val successResultCode = "103000"
        const val tokenKey = "token"

        const val appId = "YOUR_APP_ID"
        const val appKey = "YOUR_APP_KEY"
        const val sdkVersion = "2.0"
        const val maskedPhone = "********"


        /**
         * 获取单例，不存在时创建
         * @param context Context
         */
        fun getOrCreate(context: Context): OperatorLoginUtil {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 59357, arrayOf<Class<*>>(Context::class.java), OperatorLoginUtil::class.java)
            if (result.isSupported) {
                return result.result as OperatorLoginUtil
            }
            // Only the first call's context builds the instance; later calls return the same
            // object and their context has no effect.
            if (instance == null) {
                instance = OperatorLoginUtil(context)
            }
            return instance!!
        }

    }

    /**
     * Asks SimpleCheckPermissions for read-phone-state and runs r only when that succeeds; a null
     * context does nothing, and r never runs on failure.
     */
    private fun checkOneKeyLoginPermission(context: Context?, r: Runnable?) {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, r), this, changeQuickRedirect, false, 59356, arrayOf<Class<*>>(Context::class.java, Runnable::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        if (context != null) {
            SimpleCheckPermissions.instance.requestReadPhoneState(context, object : SimpleCheckPermissions.OnRequestListener {
                override fun onSuccess(isSync: Boolean): Boolean {
                    // Inside the anonymous listener, this is the listener object, while
                    // changeQuickRedirect still refers to the companion field.
                    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(isSync), this, changeQuickRedirect, false, 59358, arrayOf(Boolean::class.javaPrimitiveType), Boolean::class.javaPrimitiveType)
                    if (proxyResult.isSupported) {
                        return proxyResult.result as Boolean
                    }
                    // r may be null, in which case success only returns true.
                    r?.run()
                    return true
                }

                override fun onFailed(isSync: Boolean): Boolean {

                    return false
                }
            })
        }
    }

}
