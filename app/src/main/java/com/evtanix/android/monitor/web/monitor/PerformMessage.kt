/*
 * Holds one monitoring message: a numeric type, a trace id and a JSON payload. toString, hashCode
 * and equals are each written by hand and first check PatchProxy, which can supply the result
 * instead.
 */
package com.evtanix.android.monitor.web.monitor

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import org.json.JSONObject

/**
 * @param type 消息类型
 * @param id   跟踪ID
 * @param msg  收集到的消息,可以是错误消息,也可以是收集到的数据
 */
data class PerformMessage(
    val type: Int,
    val id: String,
    val msg: JSONObject,
) {

    /**
     * For example, type 2 with id "t1" prints "type:2", "traceId:t1" and the message JSON on three
     * lines.
     */
    override fun toString(): String {
        val patch = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            42159, arrayOf<Class<*>>(),
            String::class.java
        )
        return if (patch.isSupported)
            patch.result as String
        else
            "type:$type\ntraceId:$id\nmsg:$msg"
    }


    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            42161, arrayOf<Class<*>>(),
            Int::class.java
        )
        // Combines the fields with factor 31; for example, type 1 with id hash 5 and msg hash 7
        // gives 31 × (31 × 1 + 5) + 7 = 1123.
        return if (patch.isSupported) (patch.result as Int) else (31 * (31 * type + id.hashCode()) + msg.hashCode())
    }


    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            42162, arrayOf<Class<*>>(Object::class.java),
            Boolean::class.javaPrimitiveType
        )
        // Equal when this is the same instance, or when the other object is a PerformMessage whose
        // type, id and msg all match.
        return if (patch.isSupported) {
            patch.result as Boolean
        } else (this === other) || ((other is PerformMessage) && (type == other.type) && id == other.id && msg == other.msg)
    }


    /**
     * Static field that these three overrides pass to PatchProxy.proxy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
