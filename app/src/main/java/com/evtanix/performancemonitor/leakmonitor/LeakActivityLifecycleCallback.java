package com.evtanix.performancemonitor.leakmonitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Hands every destroyed activity to the leak watcher, which reports it when it is still not
 * reclaimed after LeakWatcher.LEAK_CHECK_TIME.
 */
public class LeakActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The watcher itself does nothing once the monitor is stopped.
        LeakMonitor.getRefWatcher().watch(activity);
    }
}
