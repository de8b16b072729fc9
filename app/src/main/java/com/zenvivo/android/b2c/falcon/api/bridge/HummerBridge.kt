/*
 * Exposes the Falcon API to Hummer scripts as the HummerBridge component, whose JS methods forward
 * each call to the ApiManager tied to the calling HummerContext. Managers and namespaces live in
 * two static maps, filled by setApiManager and setNamespace and emptied by unregister. A context
 * with no manager gets a plain ApiManager on its first call. So setApiManager must run before the
 * first script call for another manager, such as FalconApiManager, to take effect.
 */
package com.zenvivo.android.b2c.falcon.api.bridge

import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSCallback
import com.zenvivo.android.b2c.falcon.FalconHummerContext
import com.zenvivo.android.b2c.falcon.api.ApiManager
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.util.FalconLog

@Component("HummerBridge")
class HummerBridge {

    companion object {
        private const val TAG = "HummerBridge"
        /**
         * These maps are keyed by hashCode, so two contexts with equal hash codes share a
         * namespace and manager; entries are removed on unregister.
         */
        private val namespaceMap: MutableMap<Int, String?> = HashMap()
        //每个hummerContext都对应独立的apiManager
        private val apiManagerMap: MutableMap<Int, ApiManager> = HashMap()

        /**
         * Returns null for a context with no namespace set, or one set to null.
         */
        private fun getNamespace(context: HummerContext): String? {
            return namespaceMap[context.hashCode()]
        }

        private fun getApiManager(context: HummerContext): ApiManager {
            // Lazily creates and stores a base ApiManager, which stays until setApiManager
            // replaces it or unregister removes it.
            return apiManagerMap[context.hashCode()] ?: ApiManager().also {
                apiManagerMap[context.hashCode()] = it
            }
        }

        @JsMethod("invokeAsync")
        @JvmStatic
        fun invokeAsync(
            context: HummerContext,
            componentName: String?,
            objectId: String?,
            apiName: String?,
            params: Array<Any?>?,
            jsCallback: JSCallback?
        ) {
            FalconLog.getApiLogger().i(
                TAG, ("invokeAsync, componentName={} , apiName={},objectId={},params={}"),
                componentName, apiName, objectId, params
            )
            // Each call builds a new FalconHummerContext with the stored namespace and wraps the
            // script callback, even a null one, in a new FalconCallback; a null params array is
            // spread as no arguments.
            getApiManager(context).invokeAsync(
                FalconHummerContext(
                    context,
                    getNamespace(context)
                ),
                componentName,
                objectId, apiName, FalconCallback(jsCallback),
                *(params ?: arrayOf())
            )
        }

        @JsMethod("invokeSync")
        @JvmStatic
        fun invokeSync(
            context: HummerContext,
            componentName: String?,
            objectId: String?,
            apiName: String?,
            params: Array<Any?>?
        ): Any {
            FalconLog.getApiLogger().i(
                TAG,
                "invokeSync, componentName={} , apiName={}",
                componentName, apiName
            )
            // The manager's return value is handed straight back to the script.
            return getApiManager(context).invokeSync(
                FalconHummerContext(context, getNamespace(context)),
                componentName, objectId, apiName,
                *(params ?: arrayOf())
            )
        }

        @JvmStatic
        fun isInFalcon(hummerContext: HummerContext): Boolean {
            // False when no manager is registered for the context, since unlike the invoke methods
            // this never creates one; otherwise it is what that manager's supportsSyncInvoke
            // returns, which is true for FalconApiManager.
            return apiManagerMap[hummerContext.hashCode()]?.supportsSyncInvoke() ?: false
        }

        @JsMethod("removeComponent")
        @JvmStatic
        fun removeComponent(
            context: HummerContext,
            componentName: String?,
            objectId: String?,
        ) {
            FalconLog.getApiLogger()
                .i(TAG, "invokeAsync, componentName={} , objectId={}", componentName, objectId)
            // Like the invoke methods, this goes through getApiManager and so creates a manager
            // for a context that has none.
            getApiManager(context).removeComponent(componentName, objectId)
        }

        @JsMethod("removeComponents")
        @JvmStatic
        fun removeComponents(context: HummerContext, componentName: String?) {
            FalconLog.getApiLogger()
                .i(TAG, "removeComponents, componentName={}", componentName)
            getApiManager(context).removeComponents(componentName)
        }


        @JvmStatic
        fun setApiManager(context: HummerContext, apiManager: ApiManager?) {
            // A null manager is ignored, leaving any existing mapping in place.
            if (apiManager != null) {
                apiManagerMap[context.hashCode()] = apiManager
            }
        }

        /**
         * @param context
         * @param namespace      该context对应的namespace
         */
        @JvmStatic
        fun setNamespace(context: HummerContext, namespace: String?) {
            // Replaces any earlier namespace; each later invoke reads the value again.
            namespaceMap[context.hashCode()] = namespace
        }

        @JvmStatic
        fun unregister(hummerContext: HummerContext?) {
            // A null context is ignored.
            hummerContext ?: return
            // Unregistering clears components and drops the manager and namespace mappings.
            apiManagerMap.remove(hummerContext.hashCode())?.clearComponents()
            namespaceMap.remove(hummerContext.hashCode())
        }
    }
}
