/*
 * Builds a dynamic proxy for an event-definition interface, where each interface method returns
 * the LiveEventBus channel for a key made from that method. The single shared instance lives in
 * Holder.
 */
package com.evtanix.busannocore

import com.evtanix.busanno.IEventsDefine
import com.evtanix.liveeventbus.LiveEventBus
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class BusAnno {

    companion object {
        val instance get() = Holder.instance
    }

    object Holder {
        val instance = BusAnno()
    }

    @Synchronized
    fun <T : IEventsDefine> createEventProxy(interfaceType: Class<T>): T {
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf<Class<*>>(interfaceType), object : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method, os: Array<out Any>?): Any? {
                // Object methods get identity behaviour instead of a channel lookup, so proxies
                // work in maps and logs.
                if (method.declaringClass == Any::class.java) {
                    return when (method.name) {
                        "equals" -> proxy === os?.get(0)
                        "hashCode" -> System.identityHashCode(proxy)
                        else -> "${interfaceType.name}@${Integer.toHexString(System.identityHashCode(proxy))}"
                    }
                }
                // For example, method login on com.a.Events gives the key com.a.Events_login, so
                // the same method always asks for the same key.
                val eventKey = "${interfaceType.canonicalName}_${method.name}"
                return LiveEventBus.get().with(eventKey)
            }

        }) as T
    }
}
