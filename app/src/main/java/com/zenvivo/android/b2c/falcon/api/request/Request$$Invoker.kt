/*
 * Routes JS calls, by method name, to a newly created Request component that exposes "request" and
 * "abort". invoke force-unwraps context, component, componentName and method, so a null in any of
 * these throws. A missing callback becomes FalconCallback(null). Other method names are ignored,
 * and the return value is always null.
 */
package com.zenvivo.android.b2c.falcon.api.request

import com.didi.hummer.core.util.HMGsonUtil
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.IInvoker

/**
 * Request 组件方法调用器
 */
class `Request$$Invoker` : IInvoker<Request> {
    override fun getComponent(): Request = Request()

    override val isHost: Boolean
        get() = false

    override val name: String
        get() = "Request"

    override val methods: Array<String>
        get() {
        return arrayOf("request", "abort")
    }

    override fun invoke(
        context: FalconContext?,
        component: Request?,
        componentName: String?,
        method: String?,
        callback: FalconCallback?,
        vararg args: Any?
    ): Any? {
        val context = context!!
        val component = component!!
        val componentName = componentName!!
        val method = method!!
        val callback = callback ?: FalconCallback(null)
        when(method) {
            "abort" -> component.abort()
            "request" -> {
                // The first argument is turned into RequestParams the same way as in the download
                // invoker. A qualifying String or any Map goes through HMGsonUtil, and other
                // values are cast directly.
                val params = if (args.isNotEmpty()) {
                    val first = args.first()
                    // JSON 字符串或 Map 转换为 RequestParams，其他类型直接使用
                    val parsed: Any? = if (first is String && (HMGsonUtil.d(first) || HMGsonUtil.c(first))) {
                        HMGsonUtil.a(first, object : TypeToken<RequestTask.RequestParams>() {}.type)
                    } else if (first !is Map<*, *>) {
                        first
                    } else {
                        HMGsonUtil.a(HMGsonUtil.g(first), object : TypeToken<RequestTask.RequestParams>() {}.type)
                    }
                    parsed as RequestTask.RequestParams?
                } else null
                // With no arguments, params is null and the !! throws before request runs.
                component.request(params!!, callback)
            }
        }
        return null
    }

}
