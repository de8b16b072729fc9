/*
 * Shares one OrientationMonitor across the app and fans its landscape changes out to registered
 * callbacks. Callbacks join either directly through addListener and removeListener or through
 * addOrientationObserver, which ties them to a lifecycle so they are registered only between
 * resume and pause. The monitor's sensor and settings observer run only while at least one
 * callback is registered. ensureMonitor must run first, since enabling and disabling do nothing
 * while no monitor exists.
 */
package com.evtanix.global.international.component_ktx.orientation

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

object OrientationUtils {

    /**
     * Copy-on-write iteration works on a snapshot, so a callback can add or remove listeners
     * during dispatch without a concurrent modification error.
     */
    private val listeners = CopyOnWriteArrayList<(isLandscape: Boolean) -> Unit>()
    private var monitor: OrientationMonitor? = null

    private fun dispatchLandscape(isLandscape: Boolean) {
        listeners.forEach { it(isLandscape) }
    }

    private val mListener: (Boolean) -> Unit = {
        dispatchLandscape(it)
    }

    @Synchronized
    private fun ensureMonitor(context: Context) {
        if (monitor == null) {
            // One monitor is shared by all callers, and only the first caller's application
            // context is kept.
            monitor = OrientationMonitor(context.applicationContext, mListener)
        }
    }

    @Synchronized
    fun addOrientationObserver(
        context: Context,
        lifecycle: Lifecycle,
        listener: (isLandscape:Boolean) -> Unit,
    ) {
        ensureMonitor(context)
        // Holds the orientation seen at the last pause, one per registration; it is null before
        // the first pause, so the first resume reports any orientation the monitor already knows.
        var savedIsLandscape: Boolean? = null
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        listeners.add(listener)
                        enableMonitorIfNeeded()
                        // Report the orientation if it changed while paused.
                        if (savedIsLandscape != monitor?.landscape) {
                            monitor?.landscape?.let { listener(it) }
                        }
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        listeners.remove(listener)
                        disableMonitorIfIdle()
                        savedIsLandscape = monitor?.landscape
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        // ON_PAUSE comes before ON_DESTROY, so the callback is already out of the
                        // list by now.
                        lifecycle.removeObserver(this)
                    }
                    else -> {
                    }
                }
            }

        })
    }

    private fun disableMonitorIfIdle() {
        if (listeners.isEmpty()) {
            monitor?.disable()
        }
    }

    private fun enableMonitorIfNeeded() {
        if (listeners.isNotEmpty()) {
            monitor?.enable()
        }
    }

    @Synchronized
    @Suppress("unused")
    fun addListener(context: Context, listener: (Boolean) -> Unit) {
        ensureMonitor(context)
        listeners.add(listener)
        enableMonitorIfNeeded()
    }

    @Synchronized
    @Suppress("unused")
    fun removeListener(listener: (Boolean) -> Unit) {
        listeners.remove(listener)
        disableMonitorIfIdle()
    }
}
