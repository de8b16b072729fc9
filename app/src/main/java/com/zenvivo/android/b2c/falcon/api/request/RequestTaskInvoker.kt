/*
 * Exposes RequestTask to the Falcon bridge under the name "RequestTask", creating a new instance
 * on each getComponent call and routing calls by method name. invoke() converts the first argument
 * into RequestParams before calling request(), or calls abort(). Any other method name does
 * nothing, and every call returns null.
 */
package com.zenvivo.android.b2c.falcon.api.request

import com.didi.hummer.core.util.HMGsonUtil
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.IInvoker

class `RequestTask$$Invoker` : IInvoker<RequestTask> {
    override val name: String?
        get() = "RequestTask"

    override fun getComponent(): RequestTask = RequestTask()

    override val methods: Array<String>
        get() = arrayOf("request", "abort")

    override val isHost: Boolean
        get() = false

    override fun invoke(
        context: FalconContext?,
        task: RequestTask?,
        componentName: String?,
        methodName: String?,
        callback: FalconCallback?,
        vararg args: Any?
    ): Any? {
        // These assertions throw NullPointerException when the bridge passes a null context, task,
        // component name or method name; a missing callback is replaced by FalconCallback(null)
        // instead.
        val context = context!!
        val task = task!!
        val componentName = componentName!!
        val methodName = methodName!!
        val callback = callback ?: FalconCallback(null)
        when (methodName) {
            "request" -> {
                val params = if (args.isNotEmpty()) {
                    when {
                        // A string that HMGsonUtil.d or HMGsonUtil.c accepts goes to HMGsonUtil.a
                        // with the RequestParams type. A map is first passed through HMGsonUtil.g
                        // and then goes the same way. Any other value is cast directly, so a wrong
                        // type throws ClassCastException.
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
                // With no arguments, or a null first argument in the fallback cast, params is null
                // and this assertion throws before request runs.
                task.request(params!!, callback)
            }
            "abort" -> task.abort()
        }
        return null
    }
}
