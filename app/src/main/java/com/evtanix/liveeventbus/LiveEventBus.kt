package com.evtanix.liveeventbus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Event bus of named channels: with(key) gives the channel, whose observers get every value
 * posted on it. The channels are those of the LiveEventBus library, so the same key is one channel
 * wherever it is used.
 */
class LiveEventBus private constructor() {

    /** One channel of the bus. */
    interface Observable<T> {
        fun post(value: T)

        fun observe(owner: LifecycleOwner, observer: Observer<T>)

        /** Like observe, and the observer also gets the value posted last before it came. */
        fun observeSticky(owner: LifecycleOwner, observer: Observer<T>)

        fun observeForever(observer: Observer<T>)

        /** Like observeForever, and the observer also gets the value posted last before it came. */
        fun observeStickyForever(observer: Observer<T>)

        fun removeObserver(observer: Observer<T>)
    }

    fun <T> with(key: String, type: Class<T>): Observable<T> =
        Channel(com.jeremyliao.liveeventbus.LiveEventBus.get(key, type))

    fun with(key: String): Observable<Any> = with(key, Any::class.java)

    private class Channel<T>(private val bus: com.jeremyliao.liveeventbus.core.Observable<T>) : Observable<T> {
        override fun post(value: T) = bus.post(value)

        override fun observe(owner: LifecycleOwner, observer: Observer<T>) = bus.observe(owner, observer)

        override fun observeSticky(owner: LifecycleOwner, observer: Observer<T>) = bus.observeSticky(owner, observer)

        override fun observeForever(observer: Observer<T>) = bus.observeForever(observer)

        override fun observeStickyForever(observer: Observer<T>) = bus.observeStickyForever(observer)

        override fun removeObserver(observer: Observer<T>) = bus.removeObserver(observer)
    }

    companion object {
        private val instance = LiveEventBus()

        @JvmStatic
        fun get(): LiveEventBus = instance
    }
}
