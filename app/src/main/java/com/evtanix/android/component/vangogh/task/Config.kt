/*
 * Holds the settings VanGogh reads when it starts and shows its log window: suffix, log info and
 * label for the data store, save mode, window orientation, size limit and the host's permission
 * requester.
 */
package com.evtanix.android.component.vangogh.task

import android.content.pm.ActivityInfo

data class Config (
    var suffix: String = "",
    var logInfo: String = ""
) {
    var permissionRequest: PermissionRequest? = null

    /**
     * 保存模式：默认或精简
     */
    var mode: Mode = Mode.Default

    /**
     * 方向，默认不指定
     */
    var orientation: Orientation = Orientation.Unspecified

    var label: String = ""

    enum class Mode(val mode: Int) {
        Default(0), Brief(1);

        companion object {
            /**
             * Maps an int back to a mode; any value other than 0 or 1, such as 5, gives Default.
             */
            fun fromValue(value: Int) = when (value) {
                Default.mode -> Default
                Brief.mode -> Brief
                else -> Default
            }
        }
    }

    enum class Orientation(val value: Int) {
        Unspecified(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED),
        Portrait(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
        Landscape(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
    }

    // 10 MB
    var maxSize: Int = 10485760
}
