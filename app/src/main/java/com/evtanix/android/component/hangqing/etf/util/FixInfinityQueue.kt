/*
 * Keeps a bounded first-in-first-out history of items on top of an unbounded LinkedBlockingQueue,
 * with the cap enforced in add by evicting from the head. Instances come only from create, since
 * the constructor is private. offer is routed through add, and joinItems through join. Every
 * method first asks PatchProxy.proxy with the shared changeQuickRedirect; when that result reports
 * isSupported, the method returns it, and otherwise it runs its own body.
 */
package com.evtanix.android.component.hangqing.etf.util

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.LinkedBlockingQueue

/**
 * 固定长度队列，元素数量达到maxSize时先丢弃最早的元素；maxSize为0时不添加任何元素
 */
class FixInfinityQueue<E> private constructor(private val maxSize: Int) {
    companion object {
        fun <E> create(maxSize: Int): FixInfinityQueue<E> {
            val stub: ChangeQuickRedirect? = changeQuickRedirect
            val result = PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(maxSize)), this, stub, false, 23286, arrayOf<Class<*>?>(Integer.TYPE), FixInfinityQueue::class.java)
            if (result.isSupported) {
                return result.result as FixInfinityQueue<E>
            }
            return FixInfinityQueue(maxSize)
        }

        /**
         * Shared by all instances; each method reads it first and hands it to PatchProxy.proxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val queue = LinkedBlockingQueue<E>()

    fun add(e: E): Boolean {
        val stub = changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(e), this, stub, false, 23282, arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (maxSize == 0) {
            return false
        }
        // Evicts the oldest items until there is room: with maxSize 3 and 3 items, one poll leaves
        // 2, then 3 <= 2 fails and the new item is added as the third.
        while (maxSize <= size()) {
            queue.poll()
        }
        // LinkedBlockingQueue.add throws NullPointerException on a null element.
        return queue.add(e)
    }

    fun joinItems(): String {
        val stub = changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, stub, false, 23284, arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return join(";")
    }

    fun join(divider: String): String {
        val stub = changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(divider), this, stub, false, 23285, arrayOf<Class<*>?>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        val builder = StringBuilder()
        // A divider follows every item, the last one included: items a and b with ";" give "a;b;",
        // and an empty queue gives an empty string.
        for (item in queue) {
            builder.append(item)
            builder.append(divider)
        }
        return builder.toString()
    }

    fun offer(e: E): Boolean {
        val stub = changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(e), this, stub, false, 23281, arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return add(e)
    }

    fun size(): Int {
        val stub = changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, stub, false, 23283, arrayOf<Class<*>?>(), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        return queue.size
    }
}
