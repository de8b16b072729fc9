/*
 * Global registry mapping "component.method" keys to invokers. Each listed method gets its own
 * key, and a later invoker with the same key replaces the earlier one.
 */
package com.zenvivo.android.b2c.falcon.api

import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent

object FalconInvokers {

    private val invokers: MutableMap<String, IInvoker<out IFalconComponent>> = HashMap()

    @JvmStatic
    operator fun get(componentName: String?, apiName: String?): IInvoker<out IFalconComponent>? {
        // Null names become the text null in the key, e.g. get(null, "x") looks up "null.x".
        val key = "$componentName.$apiName"
        return invokers[key]
    }

    @JvmStatic
    fun register(invoker: IInvoker<out IFalconComponent>) {
        invoker.methods.forEach {
            val key = "${invoker.name}.$it"
            invokers[key] = invoker
        }
    }
}
