/*
 * Supplies app details: the version name, read through PrivacyProxy's package lookup, and the
 * process Application, reached by reflection on android.app.ActivityThread. After the first lookup
 * that returns an Application, it is kept in cachedApplication and reflection is skipped. A null
 * result is not cached, so the next call tries again.
 */
package com.zenvivo.hxcbas.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy
import com.zenvivo.hxcbas.log.Logger
import java.lang.reflect.InvocationTargetException

object AppInfoUtils {
    private var cachedApplication: Application? = null

    /**
     * A null context, or a package the lookup cannot find, gives an empty string.
     */
    fun getVersionName(context: Context?): String {
        if (null == context) {
            return ""
        }
        var versionName = ""
        try {
            val pi = PrivacyProxy.getPackageInfo(context.packageManager, context.packageName, 0)
            versionName = pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e("获取版本号失败", e)
        }
        return versionName
    }

    /**
     * Calls the static currentActivityThread with a null receiver, then calls getApplication on
     * the object it returns.
     */
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    fun getApplication(): Application? {

        if (cachedApplication != null) {
            return cachedApplication
        }

        try {
            val activityThread = Class.forName("android.app.ActivityThread")

            val method = activityThread.getDeclaredMethod("currentActivityThread")
            method.isAccessible = true
            val currentActivityThread = method.invoke(null)

            val ActivityThread = activityThread.getDeclaredMethod("getApplication")
            ActivityThread.isAccessible = true

            cachedApplication = ActivityThread.invoke(currentActivityThread) as Application?
        } catch (e: Exception) {
            // Only these four reflection failures are logged, and they leave the result null. Any
            // other exception, such as a failed cast, is rethrown.
            if (e is ClassNotFoundException || e is NoSuchMethodException || e is IllegalAccessException || e is InvocationTargetException) {
                Logger.e("获取 Application 失败", e)
            } else {
                throw e
            }
        }
        return cachedApplication
    }
}
