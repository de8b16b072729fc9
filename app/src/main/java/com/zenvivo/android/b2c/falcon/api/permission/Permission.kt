/*
 * Reports to the JS side whether each permission group in PermissionType is granted.
 * getAppAuthorizeSetting only delegates to collectAuthorizations. collectAuthorizations checks
 * every enum constant against the host app's PackageManager, uses the system notification switch
 * in place of that check for NOTIFICATION, and passes one map of key to "authorized" or "denied"
 * to callback.resolve. Nothing is kept between calls, so each call reads the current system state.
 */
package com.zenvivo.android.b2c.falcon.api.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import com.google.gson.internal.LinkedTreeMap
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent

/**
 * JS端API：读取系统权限
 */
@FalconComponent("fl")
class Permission : IFalconComponent {
    companion object {

        /**
         * 获取应用权限开启信息
         * 通过 callback 返回各权限的状态，值为 "authorized" 或 "denied"，例如:
         *      {
         *          "locationAuthorized": "authorized",
         *          "microphoneAuthorized": "denied",
         *          "cameraAuthorized": "denied",
         *          "albumAuthorized": "authorized",
         *          "notificationAuthorized": "denied",
         *      }
         */
        @FalconApi
        @JvmStatic
        fun getAppAuthorizeSetting(context: FalconContext, callback: FalconCallback) {
            // The result has one entry for each PermissionType constant, seven in all, so it also
            // holds phoneCalendarAuthorized and bluetoothAuthorized, which the example above
            // leaves out.
            collectAuthorizations(context, callback)
        }

        /**
         * 收集权限状态
         */
        @JvmStatic
        @FalconApi
        fun collectAuthorizations(context: FalconContext, callback: FalconCallback) {
            val result = LinkedTreeMap<String, String>()
            val hostContext = context.context
            // A group is authorized only when every permission in its array is granted; the inner
            // loop stops at the first denied one, so CALENDAR with WRITE_CALENDAR granted and
            // READ_CALENDAR denied gives "denied".
            PermissionType.values().forEach {
                var isAuthorized = false
                for (item in it.permissions) {
                    isAuthorized = if (hostContext.packageManager.checkPermission(
                            item,
                            hostContext.packageName
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        true
                    } else {
                        false
                    }
                    if (!isAuthorized) {
                        break
                    }
                }
                // For notifications, whatever the loop computed is discarded and replaced by
                // whether notifications are enabled for the app.
                if (it == PermissionType.NOTIFICATION) {
                    isAuthorized = NotificationManagerCompat.from(hostContext).areNotificationsEnabled()
                }
                // Keys come from the enum's type field, so renaming a type string changes the key
                // the JS side receives.
                result[it.type] = if (isAuthorized) "authorized" else "denied"
            }
            callback.resolve(result)
        }
    }

    /**
     * Each constant pairs the result key sent to JS with the manifest permissions that must all be
     * granted for that key to read "authorized".
     */
    private enum class PermissionType(val type: String, val permissions: Array<String>) {
        CAMERA("cameraAuthorized", arrayOf(Manifest.permission.CAMERA)),
        ALBUM("albumAuthorized", arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)),
        MICROPHONE("microphoneAuthorized", arrayOf(Manifest.permission.RECORD_AUDIO)),
        CALENDAR(
            "phoneCalendarAuthorized",
            arrayOf(
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR,
            )
        ),
        BLUETOOTH("bluetoothAuthorized", arrayOf(Manifest.permission.BLUETOOTH)),
        NOTIFICATION("notificationAuthorized", arrayOf("NotificationPermission")),
        LOCATION("locationAuthorized", arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION));
    }
}
