/*
 * Declares activity lifecycle callbacks, each with an empty default body, so an implementer
 * overrides only the events it needs; every callback is marked to run on the main thread.
 */
package com.global.oem.servicecomponent.service_dispatch.listener

import android.app.Activity
import android.os.Bundle

import androidx.annotation.MainThread

/**
 * Activity 生命周期事件通知。
 *
 * 注意：静态维护 Activity 实例对象，会导致 Activity 内存泄漏。
 */
interface IActivityLifecycleListener {
    @MainThread
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    @MainThread
    fun onActivityDestroyed(activity: Activity) {}
    @MainThread
    fun onActivityStarted(activity: Activity) {}
    @MainThread
    fun onActivityStopped(activity: Activity) {}
    @MainThread
    fun onActivityResumed(activity: Activity) {}
    @MainThread
    fun onActivityPaused(activity: Activity) {}
    /**
     * outState is non-null here, so an implementation may write into it directly.
     */
    @MainThread
    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
