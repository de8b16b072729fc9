/*
 * Keeps a count of activities started but not yet stopped, raised in onActivityStarted and lowered
 * in onActivityStopped, and runs the callback on the step from 0 to 1; the other lifecycle
 * callbacks are empty.
 */
package com.zenvivo.android.b2c.http.domain.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the foreground: the first activity started while none was.
 */
public class DomainActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Runnable onForeground;
    private int startedActivities;

    public DomainActivityLifecycleCallbacks(Runnable onForeground) {
        this.onForeground = onForeground;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old value, so starting A then B runs the callback once, on
        // A; stopping both and then starting C runs it again.
        if (startedActivities++ == 0) {
            onForeground.run();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The floor at zero keeps an unmatched stop from driving the count negative, which would
        // delay the next foreground callback.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
