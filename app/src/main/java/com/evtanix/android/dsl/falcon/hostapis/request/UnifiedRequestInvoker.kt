/*
 * Routes Falcon calls named request or abort to a UnifiedRequest, first turning the request
 * argument into a RequestModel. getComponent builds a fresh component on each call, and invoke
 * acts only on the instance it is handed.
 */
package com.evtanix.android.dsl.falcon.hostapis.request

import com.didi.hummer.core.util.HMGsonUtil
import com.google.gson.reflect.TypeToken
import com.evtanix.android.dsl.hummer.export.component.business.HummerUnifiedRequestBridge
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.IInvoker

class UnifiedRequestInvoker : IInvoker<UnifiedRequest> {

    override fun getComponent(): UnifiedRequest = UnifiedRequest()

    override val name: String = "UnifiedRequest"

    override val isHost: Boolean = false

    override val methods: Array<String> get() = arrayOf("request", "abort")

    override fun invoke(
        context: FalconContext?,
        instance: UnifiedRequest?,
        componentName: String?,
        apiName: String?,
        jsCallBack: FalconCallback?,
        vararg params: Any?,
    ): Any? {
        when (apiName) {
            "request" -> {
                // Only params[0] is used, so extra arguments are ignored and an empty array gives
                // a null model.
                val requestModel = if (params.isEmpty()) {
                    null
                } else {
                    val param = params[0]
                    val model: Any? = when {
                        // A String accepted by HMGsonUtil.d or HMGsonUtil.c is parsed as JSON; a
                        // Map is serialised back to JSON and reparsed so its keys fill
                        // RequestModel fields.
                        param is String && (HMGsonUtil.d(param) || HMGsonUtil.c(param)) -> {
                            HMGsonUtil.fromJson(
                                param,
                                object : TypeToken<HummerUnifiedRequestBridge.RequestModel>() {}.type,
                            )
                        }
                        param is Map<*, *> -> {
                            HMGsonUtil.fromJson(
                                HMGsonUtil.toJson(param),
                                object : TypeToken<HummerUnifiedRequestBridge.RequestModel>() {}.type,
                            )
                        }
                        else -> {
                            // Anything else, including a String neither check accepts, passes
                            // through unchanged, and the cast below throws ClassCastException
                            // unless it is already a RequestModel or null.
                            param
                        }
                    }
                    model as HummerUnifiedRequestBridge.RequestModel?
                }
                // A null instance throws here; any other apiName does nothing and invoke returns
                // null.
                instance!!.request(requestModel, jsCallBack)
            }
            "abort" -> {
                instance!!.abort(jsCallBack)
            }
        }
        return null
    }
}
