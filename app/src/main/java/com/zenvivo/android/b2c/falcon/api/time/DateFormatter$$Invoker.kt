package com.zenvivo.android.b2c.falcon.api.time

import com.didi.hummer.core.util.HMGsonUtil
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.IInvoker

/**
 * Dispatches calls to a DateFormatter by method name and converts the untyped argument array into
 * the parameter each method takes. An unknown name falls through to return null. dateFormatter
 * only configures the instance, so it must run on the same DateFormatter before
 * stringFromTimestamp returns non-null text. Each getComponent call creates a fresh instance with
 * no format set.
 */
class `DateFormatter$$Invoker` : IInvoker<DateFormatter> {
    override fun getComponent(): DateFormatter = DateFormatter()
    override val name: String
        get() = "DateFormatter"
    override val methods: Array<String>
        get() = arrayOf("stringFromTimestamp", "dateFormatter")
    override val isHost: Boolean
        get() = false

    override fun invoke(
        captain: FalconContext?,
        dateFormatter: DateFormatter?,
        methodId: String?,
        methodName: String?,
        callback: FalconCallback?,
        vararg args: Any?
    ): Any? {
        // A null formatter or methodId throws NullPointerException here.
        val dateFormatter = dateFormatter!!
        val methodId = methodId!!
        val callback = callback ?: FalconCallback(null)
        when (methodName) {
            "stringFromTimestamp" -> {
                // A missing or null first argument becomes 0L, and any Number is narrowed with
                // toLong, e.g. 1.7e12 as Double gives 1700000000000.
                val timestamp = if (args.isEmpty() || args[0] == null) (0L) else ((args[0] as Number).toLong())
                return dateFormatter.stringFromTimestamp(timestamp)
            }
            "dateFormatter" -> {
                var param: DateFormatter.DateFormatterParam? = null
                if (args.isNotEmpty()) {
                    // A String goes to HMGsonUtil.a with the DateFormatterParam TypeToken only
                    // when HMGsonUtil.d or HMGsonUtil.c accepts it.
                    if (args[0] is String && (HMGsonUtil.d(args[0] as String)
                            || HMGsonUtil.c(args[0] as String))
                    ) {
                        param = HMGsonUtil.a(
                            args[0] as String,
                            object : TypeToken<DateFormatter.DateFormatterParam> () {}.type
                        )
                    } else if (args[0] is Map<*, *>) {
                        // A Map is first passed through HMGsonUtil.g, then to the same
                        // HMGsonUtil.a call.
                        param = HMGsonUtil.a(
                            HMGsonUtil.g(args[0]),
                            object : TypeToken<DateFormatter.DateFormatterParam> () {}.type
                        )
                    } else {
                        // Any other value is cast directly, so a null argument leaves param null
                        // and the defaults apply.
                        param = (args[0] as DateFormatter.DateFormatterParam?)
                    }
                }
                // This call returns nothing, so this branch also ends with return null.
                dateFormatter.dateFormatter(param)
            }
        }
        return null
    }
}
