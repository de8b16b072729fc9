/*
 * Finds the Activity behind a Context by walking its wrapper chain, offers aliases and a
 * FragmentActivity cast built on that walk, and starts this app's system settings or notification
 * settings screens from a given Activity.
 */
package com.zenvivo.android.b2c.falcon.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity

/**
 * Context 与系统设置页相关工具
 */
object FalconUtil {

    /**
     * 沿 ContextWrapper 链找到所在的 Activity，找不到时返回 null
     */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        // An Activity is itself a ContextWrapper, so it is caught before descending further; null
        // or a non-wrapper Context ends the loop with null.
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }

    @JvmStatic
    fun getActivity(context: Context?): Activity? = findActivity(context)

    @JvmStatic
    fun findFragmentActivity(context: Context?): FragmentActivity? =
        findActivity(context) as? FragmentActivity

    @JvmStatic
    fun getFragmentActivity(context: Context?): FragmentActivity? = findFragmentActivity(context)

    /**
     * 打开本应用的系统设置页
     */
    @JvmStatic
    fun openAppSettings(activity: Activity) {
        // The package URI names this app, so its own details page opens.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }

    /**
     * 打开本应用的通知设置页（Android 8.0 及以上）
     */
    @JvmStatic
    fun openNotificationSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivity(intent)
    }
}
