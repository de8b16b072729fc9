/*
 * Turns sensor angles into a landscape flag and calls the listener only when that flag changes,
 * and only while the system auto-rotate setting is on; enable and disable also start and stop the
 * RotationObserver that supplies that setting.
 */
package com.evtanix.global.international.component_ktx.orientation

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.OrientationEventListener

class OrientationMonitor(
    context: Context,
    private val listener: (isLandscape: Boolean) -> Unit,
) : OrientationEventListener(context) {

    var landscape: Boolean? = null
    private val rotationObserver =
        RotationObserver(context, Handler(Looper.getMainLooper()))

    override fun disable() {
        rotationObserver.unregister()
        super.disable()
    }

    override fun enable() {
        rotationObserver.register()
        super.enable()
    }

    override fun onOrientationChanged(orientation: Int) {
        if (orientation == -1) {
            return
        } else if (!rotationObserver.autoRotate) {
            // Clearing the state means the first band hit after auto-rotate returns is reported,
            // even if it matches the old value.
            landscape = null
            return
        } else {
            val landscape = this.landscape

            // Angles around 90 and 270 degrees count as landscape.
            val isLandscape: Boolean = when (orientation) {
                in 0..9 -> false
                in 80..100 -> true
                in 170..190 -> false
                in 260..280 -> true
                in 351..360 -> false
                else -> {
                    // Angles between bands, such as 45, keep the last state, so small wobbles near
                    // a boundary do not flip it.
                    return
                }
            }
            this.landscape = isLandscape
            if (isLandscape != landscape) {
                this.landscape?.let { listener(it) }
            }
        }
    }
}
