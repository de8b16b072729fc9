/*
 * Dispatches a named method call from the script bridge to a CloudStorage component, first turning
 * the first raw argument into that method's parameter class. Results return only through the
 * callback, since invoke itself returns null for every method name.
 */
package com.zenvivo.android.b2c.falcon.api.cloudstore

import com.didi.hummer.core.util.HMGsonUtil
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.IInvoker

import java.lang.reflect.Type

class CloudStorageInvoker : IInvoker<CloudStorage> {
    override val name: String?
        get() = "CloudStorage"

    override val isHost: Boolean
        get() = false

    override fun getComponent(): CloudStorage = CloudStorage()

    override val methods: Array<String>
        get() =
        arrayOf("cloudStorage", "setStorage", "getStorage")

    override fun invoke(
        context: FalconContext?,
        component: CloudStorage?,
        functionName: String?,
        methodName: String?,
        callback: FalconCallback?,
        vararg args: Any?
    ): Any? {
        // A null context, component, function name or method name throws here, before any
        // dispatch; only the callback has a fallback.
        val context = context!!
        val component = component!!
        val functionName = functionName!!
        val methodName = methodName!!
        val callback = callback ?: FalconCallback(null)
        // A method name that matches no branch calls nothing, and any arguments after the first
        // are ignored.
        when (methodName) {
            "cloudStorage" -> {
                val cloudStorageParam: CloudStorage.CloudStorageParam? = args.getOrNull(0).parseToBean(object : TypeToken<CloudStorage.CloudStorageParam?>() {}.type)
                component.cloudStorage(context, cloudStorageParam, callback)
            }
            "setStorage" -> {
                val setStorageParam: CloudStorage.SetStorageParam? = args.getOrNull(0).parseToBean(object : TypeToken<CloudStorage.SetStorageParam?>() {}.type)
                component.setStorage(context, setStorageParam, callback)
            }
            "getStorage" -> {
                val getStorageParam: CloudStorage.GetStorageParam? = args.getOrNull(0).parseToBean(object : TypeToken<CloudStorage.GetStorageParam?>() {}.type)
                component.getStorage(context, getStorageParam, callback)
            }
        }
        return null
    }
}

/**
 * Converts a raw call argument into the given type: JSON strings and maps are
 * deserialized, anything else is passed through as is.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.parseToBean(type: Type): T? {
    val raw = this
    val parsed: Any? = if (raw is String && (HMGsonUtil.d(raw) || HMGsonUtil.c(raw))) {
        HMGsonUtil.a(raw, type)
    } else if (raw !is Map<*, *>) {
        raw
    } else {
        HMGsonUtil.a(HMGsonUtil.g(raw), type)
    }
    return parsed as T?
}
