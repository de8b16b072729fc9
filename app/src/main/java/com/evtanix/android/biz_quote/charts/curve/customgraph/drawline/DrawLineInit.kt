/*
 * Sets up the draw-line library once per process and connects it to the app's HTTP client,
 * logging, event bus, login and cookie flows. `init` installs the library's proxies and registers
 * an auth listener. It then hands `configureDefaults` to a pool thread, which applies the platform
 * and the golden-section levels and sets `setupDone` last. After a login, the user and cookie are
 * pushed into draw-line storage and a sync-requested event is posted. If no cookie exists yet,
 * that step waits for a cookie-update callback. `prepareDrawLineContext` initializes storage and
 * library proxies on its own and reads neither flag.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline

import android.content.Context
import com.evtanix.android.base_build_config.HexinBuildConfigManager
import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.base_common_util.DigitalMarketTransform
import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.event.generated.anno.EventsDefineAsDrawLineEvent
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.imp.DrawLineOperationNodeProxyImp
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.imp.DrawLineProxyImp
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util.DrawLineGuideConfig
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util.DrawLineOkHttpClient
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.busannocore.BusAnno
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.interfacemoudle.proxy.callback.cookie.CookieUpdateListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.evtanix.thslogin_export.service.provide.CookieProvider
import com.evtanix.thslogin_export.service.provide.UserInfoProvider
import com.landevex.HXCommonContext
import com.zenvivo.android.b2c.appinfoprovider.AppInfoProvider
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil
import com.zenvivo.b2c.android.common_storage_android.StorageHelper
import com.zenvivo.b2c.android.drawline.DrawLineConfigManager
import com.zenvivo.b2c.android.drawline.data.setting.ScaleSettingBean
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.data.type.Platform
import com.zenvivo.b2c.android.drawline.export.DrawLineApi
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage.DrawLineStorageManager
import com.zenvivo.b2c.android.future.drawlinestorage.proxy.DrawLineStorageProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage_api.proxy.DrawLineMessageProxy
import com.zenvivo.b2c.android.future.drawlinestorage_api.proxy.DrawLineUserStateProxy
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.config.DrawLineSyncConfig
import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean
import com.evtanix.middleware.session.AuthProcessListener

class DrawLineInit {
    companion object {
        private const val TAG = "DrawLineInit"
        private const val ANDROID_PREFIX = "ths-android_"

        /**
         * Set at the very start of `init` and never reset, so only the first call does the setup.
         * Any later call just logs and returns.
         */
        @Volatile
        private var initStarted = false

        // Set once the default line settings have been applied on the worker thread
        @Volatile
        private var setupDone = false

        /**
         * Read by `DrawLineManager.isInitialized`. Because the defaults are applied
         * asynchronously, this can still be false right after `init` returns.
         */
        @JvmStatic
        fun isSetupDone(): Boolean = setupDone

        @JvmStatic
        fun init() {
            if (initStarted) {
                HXLog.drawLineLogger().d(TAG, "init stop")
                return
            }

            initStarted = true
            val context = HXCommonContext.getContext()
            DigitalMarketTransform.preload(context)
            DrawLineGuideConfig.init(context)
            // These assignments all go to the single `DrawLineApi.proxy` object, so they must
            // happen before the library issues requests or reports messages.
            val apiProxy = DrawLineApi.proxy
            apiProxy.httpClient = DrawLineOkHttpClient.getOrCreateClient()
            apiProxy.operationNodeProxy = DrawLineOperationNodeProxyImp()
            apiProxy.messageProxy = DrawLineMessageProxyImp()
            // On a user change, a cache-cleared event is posted on the bus with a null payload, so
            // listeners clear their cached lines.
            DrawLineStorageProxyManager.userStateProxy = object : DrawLineUserStateProxy {
                override fun onUserStateChanged() {
                    HXLog.drawLineLogger().d(TAG, "user status change")
                    BusAnno.instance
                        .createEventProxy(EventsDefineAsDrawLineEvent::class.java)
                        .observeCacheCleared()
                        .post(null)
                }
            }
            // Runs on the thread pool, so `init` does not wait for the platform or scale settings
            // to be applied.
            HexinThreadPool.execute { configureDefaults() }
            // Registered only once, because the `initStarted` guard stops repeated `init` calls
            // before this point.
            AuthProcessListenerManager.instance.addListener(AuthProcessListener { isLogin ->
                onAuthSuccess(isLogin)
            })
        }

        @JvmStatic
        fun prepareDrawLineContext() {
            // Does nothing when no context is available. Otherwise storage is initialized before
            // draw-line storage and the proxy manager that build on it.
            HXCommonContext.getContext()?.apply {
                StorageHelper.init(this, HexinBuildConfigManager.getInstance().isDebug)
                // The sync config identifies this device by its system UDID. The name is the
                // Android prefix joined to a fixed code string.
                DrawLineStorageManager.init(this, object : DrawLineSyncConfig() {
                    override fun getConfigKey(): String {
                        return AppInfoProvider.getInstance().getSystemUDID(this@apply)
                    }

                    override fun getConfigName(): String {
                        return ANDROID_PREFIX + "AF037.08.211.1.1"
                    }
                })
                DrawLineProxyManager.initProxies(this, DrawLineProxyImp())
            }
        }

        private fun configureDefaults() {
            val drawLineApi = DrawLineApi
            // Runs on the pool thread after `init` has already filled the same proxy object.
            drawLineApi.proxy.releaseProxies()
            drawLineApi.platform = Platform.GPHONE
            // Five golden-section levels, each enabled, are passed as strings so their exact text
            // is kept.
            DrawLineConfigManager.setLineTypeScaleSettings(
                LineType.GOLDEN_SECTION,
                arrayListOf(
                    ScaleSettingBean("0.191", true),
                    ScaleSettingBean("0.382", true),
                    ScaleSettingBean("0.500", true),
                    ScaleSettingBean("0.618", true),
                    ScaleSettingBean("1.000", true)
                )
            )
            // Set last, so `isSetupDone` turns true only after the platform and scale levels are
            // in place.
            setupDone = true
        }

        /**
         * Sets the storage user to the phone number, or an empty string when there is none, along
         * with membership status. If a cookie already exists, it is pushed to storage and a sync
         * is requested. Otherwise a cookie listener is added on the UI manager, and nothing
         * happens if that manager is null.
         */
        private fun onAuthSuccess(isLogin: Boolean) {
            HXLog.drawLineLogger().i(
                TAG,
                "addAuthProcessListener():auth success callback, uid={}",
                UserInfoProvider.getPhoneNumberOrEmpty()
            )
            var user = UserInfoProvider
            DrawLineStorageManager.setUser(user.getPhoneNumberOrEmpty(), user.isMember())
            // Without a cookie yet, wait for the UI manager's cookie update callback
            CookieUpdateHelper.getCookie()?.apply {
                DrawLineStorageManager.onCookieChanged(this)
                BusAnno.instance
                    .createEventProxy(EventsDefineAsDrawLineEvent::class.java)
                    .observeSyncRequested()
                    .post(null)
            } ?: CurveNeedProxyUtil.curveNeedProxyApi.UIFrameUtils_getUiManager()?.addCookieListener(object : CookieUpdateListener {
                override fun cookieUpdated(isSuccess: Boolean, cookieUrl: String?) {
                    onCookieUpdated(isSuccess, cookieUrl)
                }
            })
        }

        /**
         * Reads the current cookie from `CookieProvider` whatever `isSuccess` is. A sync is posted
         * only when a cookie is present.
         */
        private fun onCookieUpdated(isSuccess: Boolean, cookieUrl: String?) {
            HXLog.drawLineLogger().i(
                TAG, "setCookieUpdateListener"
                        + "():cookie update callback, isSuccess={}, cookieUrl={}", isSuccess, cookieUrl
            )
            CookieProvider.cookie?.apply {
                DrawLineStorageManager.onCookieChanged(this)
                BusAnno.instance
                    .createEventProxy(EventsDefineAsDrawLineEvent::class.java)
                    .observeSyncRequested()
                    .post(null
                    )
            }
        }
    }


    /**
     * Routes the library's messages to the draw-line logger. For `reportElk`, the bean is
     * serialized to JSON and then both logged and uploaded under the "AM_DRAW_LINE" type.
     */
    class DrawLineMessageProxyImp : DrawLineMessageProxy {
        override fun reportElk(business: String, logBean: DrawLineSynElkBean) {
            HXLog.drawLineLogger().e(business, "uploadElk():{}", GsonUtil.toJson(logBean))
            ElkLogUploadManager.uploadLog("AM_DRAW_LINE", GsonUtil.toJson(logBean))
        }

        /**
         * Only the throwable's message is logged, not its stack trace.
         */
        override fun logError(tag: String, throwable: Throwable) {
            HXLog.drawLineLogger().e(tag, throwable.message)
        }

        override fun logInfo(tag: String, message: String) {
            HXLog.drawLineLogger().e(tag, message)

        }

        override fun logDebug(tag: String, message: String) {
            HXLog.drawLineLogger().d(tag, message)
        }
    }
}
