/*
 * Flushes the processors when the app is no longer in the foreground, checking on every activity
 * pause and stop. The other callbacks do nothing.
 */
package com.zenvivo.hxcbas.configuration

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle

import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy
import com.zenvivo.hxcbas.manager.HxCbasManager

class MyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        // 在Activity暂停时的处理逻辑
        if (!isAppInForeground(activity)) {
            HxCbasManager.flushProcessors()
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * Stop repeats the pause check for the case where the app was still foreground at pause; when
     * both checks fail, the flush runs twice.
     */
    override fun onActivityStopped(activity: Activity) {
        // 在Activity停止时的处理逻辑
        if (!isAppInForeground(activity)) {
            HxCbasManager.flushProcessors()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Reads the running processes through PrivacyProxy. It is true only if a process with the
     * app's package name has IMPORTANCE_FOREGROUND; a null list or no match gives false, and the
     * caller then flushes.
     */
    private fun isAppInForeground(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppList = PrivacyProxy.getRunningAppProcesses(manager)
        if (runningAppList != null) {
            val packageName = context.packageName
            for (info in runningAppList){
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && info.processName == packageName) {
                    return true
                }
            }
        }
        return false
    }

}
