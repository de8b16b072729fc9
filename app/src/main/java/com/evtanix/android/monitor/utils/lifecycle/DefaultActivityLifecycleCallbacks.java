/*
 * Implements Application.ActivityLifecycleCallbacks as a base class. Started, resumed, paused,
 * stopped and save-instance-state are empty, while create and destroy log the activity's simple
 * class name at debug level. A subclass, such as the anonymous one registered by
 * ProcessUILifecycleOwner, overrides only the callbacks it needs and keeps the create and destroy
 * logging.
 */
package com.evtanix.android.monitor.utils.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.monitor.utils.HXMonitorLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "Monitor.DefaultActivityLifecycleCallbacks";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, a patch has handled it and the logging
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 42035, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        HXMonitorLogger.logDebug(TAG, "Activity [%s] create", activity.getClass().getSimpleName());
    }

    /**
     * Left empty so that overriding it in a subclass needs no call to super.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Same patch check as onActivityCreated; a supported result skips the destroy log.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 42036, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        HXMonitorLogger.logDebug(TAG, "Activity [%s] destroy", activity.getClass().getSimpleName());
    }
}
