/*
 * Reports bridge API activity from Hummer and WebView pages to the event monitor. Each recorded
 * call or result adds one to a count keyed by API name, business, environment and business name.
 * Each non-OK result also sends an error event with the same keys plus its code and message.
 * recordCall and recordResult both go through onInvoke, which drops the report when monitoring is
 * off, a name is null or the event is closed. It then derives the keys and hands them to
 * countInvocation and monitorCallback. For host WebView pages the keys are built inside a
 * main-thread post, so that report happens after the call returns.
 */
package com.zenvivo.android.b2c.falcon.monitor

import android.net.Uri
import com.evtanix.android.monitor.customize.HXEventMonitor
import com.evtanix.android.monitor.customize.monitor.data.IDataMonitor
import com.evtanix.android.monitor.customize.monitor.data.factory.DataMonitorBuilder
import com.evtanix.android.monitor.customize.stragety.EventMonitorStrategy
import com.evtanix.hxutils.GlobalHandler
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.FalconHummerContext
import com.zenvivo.android.b2c.falcon.FalconSDK
import com.zenvivo.android.b2c.falcon.FalconWebViewContext
import com.zenvivo.android.b2c.falcon.api.ApiManager
import com.zenvivo.android.b2c.falcon.api.CallBackModel
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.FalconCallback

internal object FalconAPIMonitor {

    private const val TAG = "FalconAPIMonitor"

    private const val EVENT_NAME = "falcon_api"
    private const val COUNT_KEY = "count"
    private const val API_KEY = "api"
    private const val BUSINESS_KEY = "business"
    private const val ENV_KEY = "env"
    private const val BUSINESS_NAME_KEY = "business_name"

    /**
     * Evaluated only on first access; if the falcon_api event is closed at that moment, the cached
     * value stays null for the object's lifetime and every count is skipped.
     */
    private val monitorLazy = lazy {
        if (!EventMonitorStrategy.isEventOpen(EVENT_NAME)) {
            return@lazy null
        }
        return@lazy HXEventMonitor
            .getDataMonitorFactory(EVENT_NAME)
            .createMonitor(
                DataMonitorBuilder()
                    .setMonitorName(COUNT_KEY)
                    .setDimension1(API_KEY)
                    .setDimension2(BUSINESS_KEY)
                    .setDimension3(ENV_KEY)
                    .setDimension4(BUSINESS_NAME_KEY)
            )
    }
    private val monitor: IDataMonitor?
        get() = monitorLazy.value

    private const val ERROR_EVENT_NAME = "error"
    private const val ERROR_CODE_KEY = "error_code"
    private const val ERROR_MSG_KEY = "error_msg"

    /**
     * Keeps the host plus at most the first two path segments, so host h with path /a/b/c gives
     * h/a/b; a null URL gives an empty string.
     */
    private fun getApiPath(url: String?): String {
        return url?.let {
            val uri = Uri.parse(it)
            var path = uri.host ?: ""
            // 只拼接前两级路径
            val size = uri.pathSegments.size
            for (i in 0 until size) {
                if (i == 2) break
                path = path + "/" + uri.pathSegments[i]
            }
            path
        } ?: ""
    }

    /**
     * A callback from recordCall gets a listener so its later result is checked; data from
     * recordResult is checked at once.
     */
    private fun monitorCallback(
        api: String,
        business: String,
        env: String,
        businessName: String,
        jsCallback: FalconCallback?,
        callbackData: CallBackModel?
    ) {
        jsCallback?.setListener(object : FalconCallback.CallbackListener {
            override fun onResult(data: CallBackModel) {
                reportCallbackError(api, business, env, businessName, data)
            }
        })
        callbackData?.let {
            reportCallbackError(api, business, env, businessName, it)
        }
    }

    /**
     * Only data whose code differs from ErrorInfo.OK sends an event; null or successful data is
     * ignored.
     */
    private fun reportCallbackError(
        api: String,
        business: String,
        env: String,
        businessName: String,
        callbackData: CallBackModel?
    ) {
        if (callbackData != null && callbackData.errorCode != ErrorInfo.OK.errorCode) {
            HXEventMonitor.onEvent(
                EVENT_NAME,
                ERROR_EVENT_NAME,
                mapOf(
                    API_KEY to api,
                    BUSINESS_KEY to business,
                    ENV_KEY to env,
                    BUSINESS_NAME_KEY to businessName,
                    ERROR_CODE_KEY to callbackData.errorCode.toString(),
                    ERROR_MSG_KEY to callbackData.errorMessage
                )
            )
        }
    }

    private fun countInvocation(
        api: String,
        business: String,
        env: String,
        businessName: String,
    ) {
        // The safe-call chain makes a null monitor a no-op; all four dimensions are set before
        // record(1).
        monitor?.setDimension1(api)?.setDimension2(business)?.setDimension3(env)
            ?.setDimension4(businessName)?.record(1)
    }


    /**
     * Checks run in this order: the config flag, the two names, then the monitor, whose first read
     * may create it.
     */
    private fun onInvoke(
        falconContext: FalconContext,
        namespace: String?,
        funcName: String?,
        jsCallback: FalconCallback?,
        callbackData: CallBackModel?
    ) {
        if (!FalconSDK.config.isMonitorEnabled) return
        if (namespace == null || funcName == null) return
        monitor ?: return
        val isHummer = falconContext is FalconHummerContext
        val isHost = !ApiManager.isInternalContext(falconContext)
        // For example, a host WebView gives web_host, and an internal Hummer context gives hummer.
        val env = (if (isHummer) "hummer" else "web") + (if (isHost) "_host" else "")
        // 统计具体接口调用量
        val api = "${namespace}.${funcName}"
        var business: String
        // Host Hummer pages are keyed by their page URL path; other contexts start from the
        // context namespace, or an empty string.
        if (isHost && isHummer) {
            val hummerContext = falconContext as FalconHummerContext
            business = getApiPath(hummerContext.hummerContext.pageUrl)
        } else {
            business = falconContext.getNamespace() ?: ""
        }
        // Host WebView pages replace business with their URL path and use the title as business
        // name, reading both in a main-thread post, so their count and error check run later on
        // that thread.
        if (isHost && falconContext is FalconWebViewContext) {
            GlobalHandler.postToMain {
                business = getApiPath(falconContext.url)
                val businessName = falconContext.title ?: ""
                countInvocation(api, business, env, businessName)
                monitorCallback(api, business, env, businessName, jsCallback, callbackData)
            }
        } else {
            // Without a title, the business key doubles as the business name.
            countInvocation(api, business, env, business)
            monitorCallback(api, business, env, business, jsCallback, callbackData)
        }
    }

    /**
     * Counts the call and attaches a listener so a failing result is reported when it arrives.
     */
    @JvmStatic
    fun recordCall(
        falconContext: FalconContext,
        namespace: String?,
        funcName: String?,
        jsCallback: FalconCallback
    ) {
        onInvoke(falconContext, namespace, funcName, jsCallback, null)
    }

    /**
     * Also counts as an invocation, and reports callbackData at once if its code is not OK.
     */
    @JvmStatic
    fun recordResult(
        falconContext: FalconContext,
        namespace: String?,
        funcName: String?,
        callbackData: CallBackModel
    ) {
        onInvoke(falconContext, namespace, funcName, null, callbackData)
    }
}
