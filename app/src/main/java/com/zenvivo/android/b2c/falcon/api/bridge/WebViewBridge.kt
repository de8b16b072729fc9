/*
 * Exposes a JavaScript-callable object named "FalconJavaInterface" on a WebView and routes page
 * calls to an ApiManager, passing a FalconWebViewContext built from the WebView and business mark.
 * The companion keeps one bridge per WebView in a map keyed by the WebView's hashCode. attach
 * creates and registers the bridge, setPermissionGroup and isBridgeReady look it up, and detach
 * clears its components and drops it. Async calls wrap their callbackId in a FalconCallback over
 * the WebViewCallback, while sync calls return the ApiManager result serialized to JSON.
 */
package com.zenvivo.android.b2c.falcon.api.bridge

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.didi.hummer.core.util.HMGsonUtil
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.FalconWebViewContext
import com.zenvivo.android.b2c.falcon.api.ApiManager
import com.zenvivo.android.b2c.falcon.api.ApiPermissionManager
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.WebViewCallback
import com.zenvivo.android.b2c.falcon.util.FalconLog

class WebViewBridge(
    webView: WebView,
    businessMark: String?,
    webViewCallBack: WebViewCallback,
    apiManager: ApiManager?
) {
    /**
     * Built once per bridge and passed to every invokeAsync and invokeSync call.
     */
    private val context: FalconContext = FalconWebViewContext(webView, businessMark)
    private val callback: WebViewCallback = webViewCallBack

    /**
     * Without a supplied ApiManager, a fresh one is created whose permission manager starts in the
     * INTERNAL group; setPermissionGroup can change that group later.
     */
    private val apiManager: ApiManager = apiManager ?: ApiManager().apply {
        setPermissionManager(ApiPermissionManager(ApiPermissionManager.Group.INTERNAL, null))
    }

    /**
     * Reached through detach, which removes the map entry only after the components are cleared.
     */
    fun onDestroy() {
        FalconLog.getApiLogger().i(TAG, "onDestroy")
        apiManager.clearComponents()
    }

    /**
     * The result is not returned here but delivered later through the FalconCallback tagged with
     * callbackId.
     */
    @JavascriptInterface
    fun invokeAsync(componentName: String?, objectId: String?, apiName: String?, param: String?, callbackId: String?) {
        val apiArgs: Array<Any>? = if (HMGsonUtil.c(param)) {
            HMGsonUtil.a<Array<Any>>(param, object : TypeToken<Array<Any>>() {}.type)
        } else {
            null
        }
        val falconCallback = FalconCallback(callback).apply {
            setCallbackId(callbackId)
        }

        // When apiArgs is null the spread falls back to an empty array, so the API is invoked with
        // zero arguments.
        apiManager.invokeAsync(
            context,
            componentName,
            objectId,
            apiName,
            falconCallback,
            *apiArgs ?: arrayOf()
        )
    }

    @JavascriptInterface
    fun invokeSync(componentName: String?, objectId: String?, apiName: String?, param: String?): String {
        val apiArgs: Array<Any>? = if (HMGsonUtil.c(param)) {
            HMGsonUtil.a<Array<Any>>(param, object : TypeToken<Array<Any>>() {}.type)
        } else {
            null
        }
        val result = apiManager.invokeSync(context, componentName, objectId, apiName, *apiArgs ?: arrayOf())

        // The result is serialized to a JSON string because this method returns a String to the
        // page.
        return HMGsonUtil.toJson(result)
    }

    @JavascriptInterface
    fun removeComponent(componentName: String?, objectId: String?) {
        FalconLog.getApiLogger().i(TAG, "invokeAsync, componentName={} , objectId={}", componentName, objectId)
        apiManager.removeComponent(componentName, objectId)

    }

    @JavascriptInterface
    fun removeComponents(componentName: String?) {
        FalconLog.getApiLogger().i(TAG, "removeComponents, componentName={}", componentName)
        apiManager.removeComponents(componentName)
    }

    companion object {
        private const val TAG = "WebViewBridge"

        private val bridges = HashMap<Int, WebViewBridge>()

        @JvmStatic
        fun attach(webView: WebView, businessMark: String?, apiManager: ApiManager?) {
            // A repeat attach for the same WebView returns early, so the first businessMark and
            // apiManager stay in effect.
            if (bridges[webView.hashCode()] != null) return

            val bridge = WebViewBridge(
                webView,
                businessMark,
                WebViewCallback(webView),
                apiManager
            )
            webView.addJavascriptInterface(bridge, "FalconJavaInterface")
            bridges[webView.hashCode()] = bridge
        }

        /**
         * 为webView对应的bridge指定权限组
         */
        @JvmStatic
        fun setPermissionGroup(webView: WebView?, group: ApiPermissionManager.Group?) {
            if (webView == null || group == null) return

            val bridge = bridges[webView.hashCode()] ?: return

            // If the ApiManager has no permission manager, the ?. call leaves the group unchanged.
            bridge.apiManager.getPermissionManager()?.group = group
        }

        @JvmStatic
        fun detach(webView: WebView?) {
            if (webView == null) return
            val bridge = bridges[webView.hashCode()]
            if (bridge != null) {
                bridge.onDestroy()
                bridges.remove(webView.hashCode())
            }
        }

        @JvmStatic
        fun isBridgeReady(webView: WebView): Boolean {
            // Returns false when no bridge is attached; otherwise the ApiManager's
            // supportsSyncInvoke decides.
            val apiManager = bridges[webView.hashCode()]?.apiManager ?: return false
            return apiManager.supportsSyncInvoke()
        }
    }
}
