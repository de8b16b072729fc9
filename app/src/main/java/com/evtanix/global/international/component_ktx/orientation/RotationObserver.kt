/*
 * Tracks whether the system auto-rotate setting is on by reading it at registration and again
 * whenever the setting's content URI reports a change; autoRotate stays false until register is
 * first called.
 */
package com.evtanix.global.international.component_ktx.orientation

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings

class RotationObserver(
    private val context: Context,
    handler: Handler
) : ContentObserver(handler) {
    var autoRotate = false
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        readAutoRotateSetting()
    }

    fun unregister() {
        context.contentResolver.unregisterContentObserver(this)
    }

    fun register() {
        readAutoRotateSetting()
        // Reading before registering keeps autoRotate current even before any change notification
        // arrives.
        context.contentResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
            false,
            this
        )
    }

    private fun readAutoRotateSetting() {
        autoRotate = if (
            Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION) == ROTATION_ON
        ) {
            true
        } else false
    }

    companion object {
        private const val ROTATION_ON = 1
    }
}
