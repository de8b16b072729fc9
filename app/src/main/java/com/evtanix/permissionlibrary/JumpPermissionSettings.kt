package com.evtanix.permissionlibrary

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * Opens the system page where the user can turn this app's notifications back on.
 */
object JumpPermissionSettings {

    /**
     * The app's notification settings where the system has that page (Android 8.0 on), else the
     * app details page; nothing happens without an activity.
     */
    @JvmStatic
    fun open(activity: Activity?) {
        activity ?: return
        val detailsIntent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null)
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationIntent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            try {
                activity.startActivity(notificationIntent)
                return
            } catch (e: ActivityNotFoundException) {
                // Some vendor systems drop the notification page; the details page is the fallback.
            }
        }
        try {
            activity.startActivity(detailsIntent)
        } catch (e: ActivityNotFoundException) {
            // No settings activity at all: there is nowhere to send the user.
        }
    }
}
