/*
 * Initializes the DSL render SDK and registers the generated component invokers. initDSL gives the
 * SDK the application context, the native web engine and an IAppAbilityProvider. That provider
 * opens URLs as web pages, reports tracking events, and answers theme, user and page-config
 * queries. Tracking events whose channel is "tcp" go through sendTrack to HexinCBASUtil, and all
 * others go to UnifiedCbasDataUploader.
 */
package com.evtanix.ifind.android

import com.evtanix.android.base_cbas.eventcapture.UnifiedCbasDataUploader
import com.evtanix.android.base_cloud_store.config.CloudConfigProvider
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.weituo.hstrade.util.UserInfoUtil
import com.evtanix.ifind.android.hummer.HxNativeWebEngineInitializaor
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.HxURLIntent
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.evtanix.util.Log
import com.zenvivo.android.b2c.dslcompiler.register.`DSLRegister$$dslRender`
import com.zenvivo.android.b2c.dslcompiler.register.`DSLRegister$$ifind_module`
import com.zenvivo.android.b2c.dslrender.ComponentInvokerMap
import com.zenvivo.android.b2c.dslrender_api.api.IAppAbilityProvider
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider

class DSLInitializer {

    companion object {

        /**
         * If getDslRenderApi returns null, initSDK is skipped, but the invoker registration at the
         * end still runs.
         */
        fun initDSL() {
            //原生配置
            DSLRenderProvider.getDslRenderApi()?.initSDK(
                appContext = ApplicationUtil.getApplication(),
                engine = HxNativeWebEngineInitializaor.getInstance().engine,
                appAbilityProvider = object : IAppAbilityProvider {

                    override fun openUrl(targetUrl: String) {
                        HXLog.logLogger().d("DSL AppAbilityProvider", "jump: targetUrl=$targetUrl")
                        HxURLIntent().gotoWebPage(targetUrl)
                    }

                    override fun trackEvent(
                        trackId: String,
                        actionType: String,
                        logMap: Map<String, Any>?
                    ) {
                        // The copy turns a null logMap into an empty map and gives the branches
                        // below a map of their own.
                        val logMap = mutableMapOf<String, Any>().apply {
                            logMap?.let { this.putAll(it) }
                        }

                        // Only the exact value "tcp" routes to sendTrack; a missing or different
                        // channel goes to the unified uploader, with actionType parsed into its
                        // action form.
                        if(logMap["channel"] == "tcp"){
                            sendTrack(trackId, logMap)
                        }else{
                            UnifiedCbasDataUploader.logEventWithPrefix(
                                trackId,
                                UnifiedCbasDataUploader.parseAction(actionType),
                                logMap,
                                false
                            )
                        }
                    }

                    override val isLoggedIn: Boolean get() {
                        return false
                    }

                    override val theme: String get() {
                        // Night theme is reported as "light" and any other theme as "dark"; these
                        // strings go to the SDK as written.
                        return if (CommonThemeManager.isNightTheme()) {
                            "light"
                        } else {
                            "dark"
                        }
                    }

                    override val userId: String get() {
                        return UserInfoUtil.getLastUserId()
                    }

                    override val appKey: String get() {
                        return ""
                    }

                    override fun getPageConfig(pageId: String): String? {
                        // The page config is read from cloud config under the pageId key, with an
                        // empty-string default, and is logged before it is returned.
                        val userSortConfig = CloudConfigProvider.getBasicString(pageId, "")

                        HXLog.logLogger().i("DslRender_SortConfig", "getUserDslSortConfig: pageId=$pageId, userSortConfig=$userSortConfig")

                        return userSortConfig
                    }
                },
                logEnable = Log.debuggable,
                kamisRenderUrl = ApplicationUtil.getApplication().getString(R.string.kamis_render_url),
            )

            //DSL 组件注册
            ComponentInvokerMap.registerInvokers(`DSLRegister$$dslRender`.invokers)
            // Both generated invoker tables go into the shared ComponentInvokerMap, with the
            // dslRender set registered first.
            ComponentInvokerMap.registerInvokers(`DSLRegister$$ifind_module`.invokers)
        }

        /**
         * Sends a DSL tracking event as a frame-jump event when toFrameId parses as an Int, and as
         * a plain behavior event otherwise.
         */
        private fun sendTrack(trackId: String, logMap: Map<String, Any>) {
            // Built when both stockCode and marketId are present, or when hexinCode is present;
            // the && binds before the ||. All three are then cast to String?, so a missing value
            // is passed as null and a non-String value throws.
            val eqBasicStockInfo = if (logMap["stockCode"] != null && logMap["marketId"] != null || logMap["hexinCode"] != null) {
                EQBasicStockInfo(
                    null,
                    logMap["stockCode"] as String?,
                    logMap["hexinCode"] as String?,
                    logMap["marketId"] as String?,
                )

            } else {
                null
            }


            // toFrameId must be a String holding an integer. For example, "2205" gives 2205, while
            // a numeric object or "abc" gives null and falls back to sendBehaviorCbas.
            val pageUri = (logMap["toFrameId"] as? String)?.toIntOrNull()
            // appendPageObj defaults to true, and only a value whose text is exactly "false" turns
            // it off. A missing key, true, or "False" all keep it on.
            val isAppendPageObj = (logMap["appendPageObj"]?.toString()) != "false"
            if (pageUri != null) {
                HexinCBASUtil.sendGotoFrameCbas(
                    trackId,
                    pageUri,
                    eqBasicStockInfo,
                    isAppendPageObj,
                    eqBasicStockInfo?.mStockCode
                )
            } else {
                HexinCBASUtil.sendBehaviorCbas(trackId, isAppendPageObj)
            }
        }
    }
}
