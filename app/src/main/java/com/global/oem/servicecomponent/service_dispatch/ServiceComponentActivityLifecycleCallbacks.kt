/*
 * Forwards every Activity lifecycle callback to the listeners held by ServiceDispatch and derives
 * app foreground and background events from them. A shared counter of started activities drives
 * the switch: the first start raises foreground, and a stop that brings the count back to zero
 * raises background.
 */
package com.global.oem.servicecomponent.service_dispatch

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.atomic.AtomicInteger

/**
 * 分发Activity生命周期及应用前后台切换事件
 */

internal class ServiceComponentActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities that have started and not yet stopped; it is never allowed to go below
     * zero.
     */
    private val startedActivityCount = AtomicInteger(0)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ServiceDispatch.forEachActivityLifecycleListener {
            it.onActivityCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        ServiceDispatch.forEachActivityLifecycleListener {
            it.onActivityDestroyed(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        ServiceDispatch.forEachActivityLifecycleListener {
            it.onActivityPaused(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        ServiceDispatch.forEachActivityLifecycleListener {
            it.onActivityResumed(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        ServiceDispatch.forEachActivityLifecycleListener {
            it.onActivitySaveInstanceState(activity, outState)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        ServiceDispatch.forEachActivityLifecycleListener {
            it.onActivityStarted(activity)
        }
        // Only the 0 to 1 step fires foreground; for example, a second activity starting (count 2)
        // fires nothing.
        if (startedActivityCount.incrementAndGet() == 1) {
            ServiceDispatch.forEachAppForegroundListener {
                it.onAppForeground(activity.applicationContext)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        ServiceDispatch.forEachActivityLifecycleListener {
            it.onActivityStopped(activity)
        }
        // This guards against a stop without a matching start: if the count is already 0, the
        // result is 0 and background fires again.
        val activityCount = if (startedActivityCount.get() > 0) {
            startedActivityCount.decrementAndGet()
        } else 0
        if (activityCount == 0) {
            ServiceDispatch.forEachAppForegroundListener {
                it.onAppBackground(activity.applicationContext)
            }
        }
    }
}
