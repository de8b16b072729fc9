/*
 * Bridges UploadFile under the name "UploadFile", creating a new instance on each getComponent
 * call. It dispatches abort, uploadFile and the inherited request by method name. Unknown names
 * fall through without effect, and every call returns null.
 */
package com.zenvivo.android.b2c.falcon.api.request

import com.didi.hummer.core.util.HMGsonUtil
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.IInvoker

class `UploadFile$$Invoker` : IInvoker<UploadFile> {
    override val name: String?
        get() = "UploadFile"

    override fun getComponent(): UploadFile = UploadFile()

    override val methods: Array<String>
        get() = arrayOf("abort", "uploadFile", "request")

    override val isHost: Boolean
        get() = false

    override fun invoke(
        context: FalconContext?,
        file: UploadFile?,
        componentName: String?,
        methodName: String?,
        callback: FalconCallback?,
        vararg args: Any?
    ): Any? {
        // A null context, file, component name or method name throws here. A missing callback
        // becomes FalconCallback(null), so results from uploadFile or request are resolved on that
        // placeholder.
        val context = context!!
        val file = file!!
        val componentName = componentName!!
        val methodName = methodName!!
        val callback = callback ?: FalconCallback(null)
        // uploadFile receives args[0] only when it is a Map; any other value, or no arguments,
        // passes null, and uploadFile then returns without calling back.
        when (methodName) {
            "abort" -> file.abort()
            "uploadFile" -> file.uploadFile(context, if (args.isNotEmpty() && args[0] is Map<*, *>) args[0] as Map<String, Any?> else null, callback)
            "request" -> {
                val params = if (args.isNotEmpty()) {
                    when {
                        // A string accepted by HMGsonUtil.d or c, or a map passed through
                        // HMGsonUtil.g, is handed to HMGsonUtil.a with the RequestParams type; any
                        // other value is cast directly.
                        args[0] is String && (HMGsonUtil.d(args[0] as String) || HMGsonUtil.c(args[0] as String)) -> {
                            HMGsonUtil.a(args[0] as String, object : TypeToken<RequestTask.RequestParams>() {}.type) as RequestTask.RequestParams
                        }

                        args[0] is Map<*, *> -> {
                            HMGsonUtil.a(HMGsonUtil.g(args[0]), object : TypeToken<RequestTask.RequestParams>() {}.type) as RequestTask.RequestParams
                        }

                        else -> {
                            args[0] as RequestTask.RequestParams?
                        }
                    }
                } else {
                    null
                }
                // Missing arguments leave params null, so this assertion throws. Otherwise the
                // plain request runs on this UploadFile instance with RequestTask's defaults of
                // GET and application/json.
                file.request(params!!, callback)
            }
        }
        return null
    }
}
