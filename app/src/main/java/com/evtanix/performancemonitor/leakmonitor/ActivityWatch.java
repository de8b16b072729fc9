/*
 * Hooks the leak monitor into the application's Activity lifecycle events.
 */
package com.evtanix.performancemonitor.leakmonitor;

import android.app.Application;
import android.os.Build;

/**
 * 监听Activity生命周期，观察Activity资源释放情况
 */
public class ActivityWatch {

    //watch activty

    public static void startWatchActivty(Application application) {
        // registerActivityLifecycleCallbacks exists only from API level 14.
        if (Build.VERSION.SDK_INT < 14) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new LeakActivityLifecycleCallback());
    }


}
