/*
 * Routes script calls to component APIs. It looks up an invoker by component and API name, checks
 * permissions, reuses or creates a cached component per object id, and then runs the invoker. The
 * async path reports failures through the FalconCallback, while the sync path returns a
 * CallBackModel and records it with the monitor. Companion helpers push custom events into a
 * WebView or Hummer page and tell whether a context has a ready bridge. Cached components stay
 * until removeComponent, removeComponents or clearComponents drops them.
 */
package com.zenvivo.android.b2c.falcon.api

import android.text.TextUtils
import android.webkit.WebView
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.util.HMGsonUtil
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.FalconHummerContext
import com.zenvivo.android.b2c.falcon.FalconWebViewContext
import com.zenvivo.android.b2c.falcon.api.ErrorInfo.INTERNAL_ERROR
import com.zenvivo.android.b2c.falcon.api.ErrorInfo.JSAPI_HAS_NO_PERMISSION
import com.zenvivo.android.b2c.falcon.api.ErrorInfo.JSAPI_NOT_SUPPORT
import com.zenvivo.android.b2c.falcon.api.bridge.ComponentsHolder
import com.zenvivo.android.b2c.falcon.api.bridge.HummerBridge
import com.zenvivo.android.b2c.falcon.api.bridge.WebViewBridge
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity
import com.zenvivo.android.b2c.falcon.monitor.FalconAPIMonitor
import com.zenvivo.android.b2c.falcon.util.FalconLog

open class ApiManager {
    /**
     * Caches component instances by component name and object id, so later calls with the same
     * pair reuse the same state.
     */
    private val componentsHolder = ComponentsHolder()

    /**
     * While this is null, hasPermission allows every call.
     */
    private var permissionManager: ApiPermissionManager? = null

    fun getPermissionManager(): ApiPermissionManager? = permissionManager

    fun setPermissionManager(permissionManager: ApiPermissionManager?) {
        this.permissionManager = permissionManager
    }

    /**
     * Checks run in this order: look up the invoker, check permission, get the component, invoke.
     * A missing invoker or a null component name resolves JSAPI_NOT_SUPPORT before any permission
     * check. On success this method does not resolve anything itself; jsCallback is handed on to
     * the invoker.
     */
    open fun invokeAsync(
        context: FalconContext, componentName: String?, objectId: String?,
        apiName: String?, jsCallback: FalconCallback, vararg params: Any?
    ) {
        FalconLog.getApiLogger().i(
            TAG, "invokeAsync, componentName={}, apiName={}, objectId={}, params={}",
            componentName, apiName, objectId, params
        )
        FalconAPIMonitor.recordCall(context, componentName, apiName, jsCallback)
        @Suppress("UNCHECKED_CAST")
        val invoker = FalconInvokers.get(componentName, apiName) as IInvoker<IFalconComponent>?
        if (invoker == null || componentName == null) {
            jsCallback.resolve(
                CallBackModel(
                    JSAPI_NOT_SUPPORT,
                    "$componentName.$apiName is not support"
                )
            )
            return
        }
        if (!hasPermission(componentName, apiName)) {
            jsCallback.resolve(CallBackModel(JSAPI_HAS_NO_PERMISSION))
            return
        }
        var component = componentsHolder.getComponent(componentName, objectId)
        // The "fl" component never gets an instance created here, so its invoker may receive a
        // null component.
        if (component == null && FALCON_COMPONENT_NAME != componentName) {
            component = invoker.getComponent()
            componentsHolder.putComponent(componentName, objectId, component)
        }
        try {
            invoker.invoke(context, component, componentName, apiName, jsCallback, *params)
        } catch (e: ErrorInfoException) {
            FalconLog.getApiLogger().e(TAG, INVOKE_EXCEPTION_MSG, e)
            jsCallback.resolve(e.toModel())
        } catch (e: Exception) {
            FalconLog.getApiLogger().e(TAG, INVOKE_EXCEPTION_MSG, e)
            jsCallback.resolve(CallBackModel(INTERNAL_ERROR, e.toString()))
        }
    }

    /**
     * Returns false here and can be overridden by subclasses; invokeSync never checks this flag.
     */
    open fun supportsSyncInvoke(): Boolean = false

    /**
     * With no permission manager set, every component and API is allowed.
     */
    fun hasPermission(componentName: String?, apiName: String?): Boolean =
        permissionManager == null || permissionManager!!.checkPermission(componentName, apiName)

    /**
     * Unlike invokeAsync, this creates a component only when objectId is non-empty and caches only
     * a non-null one, and it passes a null callback. A result that is not a CallBackModel is
     * wrapped as data; for example, a returned "abc" gives errCode 0 with data "abc".
     */
    fun invokeSync(
        context: FalconContext, componentName: String?, objectId: String?,
        apiName: String?, vararg params: Any?
    ): CallBackModel {
        FalconLog.getApiLogger().i(
            TAG, "invokeSync, componentName={}, apiName={}, objectId={}, params={}",
            componentName, apiName, objectId, params
        )
        @Suppress("UNCHECKED_CAST")
        val invoker = FalconInvokers.get(componentName, apiName) as IInvoker<IFalconComponent>?
        val model = if (invoker != null && componentName != null) {
            if (!hasPermission(componentName, apiName)) {
                // This early return skips FalconAPIMonitor.recordResult, so permission denials are
                // not recorded as results.
                return CallBackModel(JSAPI_HAS_NO_PERMISSION)
            } else {
                var component: IFalconComponent? = componentsHolder.getComponent(componentName, objectId)
                if (component == null && !TextUtils.isEmpty(objectId)) {
                    component = invoker.getComponent()
                    if (component != null) {
                        componentsHolder.putComponent(componentName, objectId, component)
                    }
                }
                try {
                    val result = invoker.invoke(context, component, componentName, apiName, null, *params)
                    if (result is CallBackModel) result
                    else CallBackModel(result)
                } catch (e: ErrorInfoException) {
                    FalconLog.getApiLogger().e(TAG, INVOKE_EXCEPTION_MSG, e)
                    e.toModel()
                } catch (e: Exception) {
                    FalconLog.getApiLogger().e(TAG, INVOKE_EXCEPTION_MSG, e)
                    // Uses only e.message, while invokeAsync appends e.toString().
                    CallBackModel(INTERNAL_ERROR, e.message)
                }
            }
        } else {
            // Reached when there is no invoker or the component name is null; the not-supported
            // result below is still recorded.
            FalconLog.getApiLogger().e(
                TAG, "invokeSync, SDK Api Invokers can not get current " +
                        "component's invoker,name={}", componentName
            )
            CallBackModel(
                JSAPI_NOT_SUPPORT,
                "$componentName.$apiName is not support"
            )
        }
        FalconAPIMonitor.recordResult(context, componentName, apiName, model)
        return model
    }

    /**
     * A null component name is ignored; otherwise only the entry for this object id is dropped.
     */
    fun removeComponent(componentName: String?, objectId: String?) {
        componentName?.let {
            componentsHolder.removeComponent(componentName, objectId)
        }
    }

    /**
     * Drops every cached instance under the given component name, and does nothing for null.
     */
    fun removeComponents(componentName: String?) {
        componentName?.let {
            componentsHolder.removeComponents(componentName)
        }
    }

    fun clearComponents() {
        componentsHolder.clear()
    }

    companion object {
        private const val TAG = "ApiManager"
        /**
         * Name of the built-in component: invokeAsync does not create instances for it, and
         * ApiPermissionManager checks its API names one by one.
         */
        const val FALCON_COMPONENT_NAME = "fl"
        private const val INVOKE_EXCEPTION_MSG = "invoker.onInvoke exception,e={}"

        /**
         * 调用来自 Falcon 小程序自身的页面（所在界面为 FalconActivity）时为 true，宿主页面为 false
         */
        @JvmStatic
        fun isInternalContext(context: FalconContext): Boolean =
            FalconActivity.findActivity(context.context) != null

        /**
         * Ignores a null WebView or an empty event name. The script runs inside a Runnable posted
         * to the WebView, not on the caller's thread, and its evaluation result is discarded.
         */
        fun sendCustomEvent(webView: WebView?, event: String, params: Any?) {
            if (webView == null || TextUtils.isEmpty(event)) return
            webView!!.post {
                val eventJSON = HMGsonUtil.g(params)
                // the event name is serialized as a JSON string literal so it cannot break out of the script
                val eventName = HMGsonUtil.g(event)
                webView.evaluateJavascript("javascript:falconSendCustomEvent($eventName,$eventJSON)", null)
            }
        }

        /**
         * Ignores a null context or an empty event. The event and param are passed to
         * falconSendCustomEvent as they are, inside a posted Runnable.
         */
        fun sendCustomEvent(context: HummerContext?, event: String?, param: Any?) {
            if (context == null || TextUtils.isEmpty(event)) return
            context!!.l().post {
                context.r().callFunction("falconSendCustomEvent", event, param)
            }
        }

        /**
         * Only Hummer and WebView contexts can report a ready bridge; any other FalconContext
         * gives false.
         */
        fun supportsBridge(context: FalconContext): Boolean {
            return when (context) {
                is FalconHummerContext -> HummerBridge.isInFalcon(context.hummerContext)
                is FalconWebViewContext -> WebViewBridge.isBridgeReady(context.webView)
                else -> false
            }
        }
    }
}
