/*
 * Watches every activity in the application but acts only on BaseVideoActivity instances, tracking
 * them by hash code in two sets: created but not yet destroyed, and started but not yet stopped.
 * When the created set goes from empty to non-empty, onEnter runs, and when it returns to empty,
 * onExit runs. The same transitions of the started set register and unregister the network
 * receiver through onShow and onHide. onActivityDestroyed also destroys any dialog queue held for
 * the activity, whether or not it is a video one.
 */
package com.evtanix.b2c.android.common_video_lib.lifecycles;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_lib.BaseVideoActivity;
import com.evtanix.b2c.android.common_video_lib.dialog_mgr.DialogQueueMgr;
import com.evtanix.b2c.android.common_video_lib.utils.NetWorkReceiveMgr;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Set;

public class CommonVideoLifecycle implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "CommonVideoLifecycle";
    /**
     * Robust hot-patch hook; when a patch handles a method, the PatchProxy.proxy check at its top
     * returns early and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Hash codes of video activities between onActivityCreated and onActivityDestroyed; the set
     * becoming non-empty and later empty brackets the onEnter and onExit calls.
     */
    private final Set<Integer> createdActivities = new HashSet<>();
    /**
     * Hash codes of video activities between onActivityStarted and onActivityStopped, so a
     * non-empty set means at least one video screen is started.
     */
    private final Set<Integer> startedActivities = new HashSet<>();

    /**
     * 是否是视频画面
     */
    private boolean isVideoActivity(@NonNull Activity activity) {
        return activity instanceof BaseVideoActivity;
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 47070,
                new Class[]{Activity.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        if (isVideoActivity(activity)) {
            VLog.getLogger().d(TAG, "{} onActivityCreated", activity.getClass().getSimpleName());
            // Captured before the add so that only the transition from empty fires. The first
            // video activity moves the set from 0 to 1 and calls onEnter, while a second one finds
            // createdBefore true and does nothing.
            boolean createdBefore = !createdActivities.isEmpty();
            createdActivities.add(activity.hashCode());
            if (!createdBefore && createdActivities.size() == 1) {
                onEnter();
            }

        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 47071,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }

        if (isVideoActivity(activity)) {
            VLog.getLogger().d(TAG, "{} onActivityStarted", activity.getClass().getSimpleName());
            // Same rule as creation: onShow, and with it receiver registration, happens once per
            // stretch in which some video activity is started.
            boolean startedBefore = !startedActivities.isEmpty();
            startedActivities.add(activity.hashCode());
            if (!startedBefore && startedActivities.size() == 1) {
                onShow(activity);
            }

        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 47072,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        if (isVideoActivity(activity)) {
            VLog.getLogger().d(TAG, "{} onActivityResumed", activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 47073,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        if (isVideoActivity(activity)) {
            VLog.getLogger().d(TAG, "{} onActivityPaused", activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 47074,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        if (isVideoActivity(activity)) {
            VLog.getLogger().d(TAG, "{} onActivityStopped", activity.getClass().getSimpleName());
            // Only a stop that empties a set that had entries hides. A hash code that was never
            // added leaves the set unchanged, and an already empty set makes startedBefore false,
            // so onHide cannot run twice in a row.
            boolean startedBefore = !startedActivities.isEmpty();
            startedActivities.remove(activity.hashCode());
            if (startedBefore && startedActivities.isEmpty()) {
                onHide(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        if (PatchProxy.proxy(new Object[]{activity, outState}, this, changeQuickRedirect, false, 47075,
                new Class[]{Activity.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        if (isVideoActivity(activity)) {
            VLog.getLogger().d(TAG, "{} onActivitySaveInstanceState  outState={}", activity.getClass().getSimpleName(), outState);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 47076,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // Runs for every activity, video or not; checking hasQueueFor first means destroy is
        // called only for an activity that already has a queue.
        if (DialogQueueMgr.hasQueueFor(activity)) {
            DialogQueueMgr.getInstance(activity).destroy();
        }

        if (isVideoActivity(activity)) {
            VLog.getLogger().d(TAG, "{} onActivityDestroyed", activity.getClass().getSimpleName());
            // Mirror of the creation check: onExit runs only when the last tracked video activity
            // goes. With two created, destroying the first does nothing and destroying the second
            // calls onExit.
            boolean createdBefore = !createdActivities.isEmpty();
            createdActivities.remove(activity.hashCode());
            if (createdBefore && createdActivities.isEmpty()) {
                onExit();
            }
        }
    }

    /**
     * 第一个视频画面创建
     */
    private void onEnter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47079, new Class[0], void.class).isSupported) {
            return;
        }
        VLog.getLogger().d(TAG, "onEnter");
    }

    /**
     * 最后一个视频画面销毁
     */
    private void onExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47080, new Class[0], void.class).isSupported) {
            return;
        }
        VLog.getLogger().d(TAG, "onExit");
    }

    /**
     * 视频画面全部不可见
     */
    private void onHide(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 47078,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        VLog.getLogger().d(TAG, "onHide");
        // Unregisters against the application, the same object onShow registers with, so the
        // receiver stays in place until every started video activity has stopped.
        NetWorkReceiveMgr.getInstance().unregisterReceiver(activity.getApplication());


    }


    /**
     * 视频画面开始可见
     */
    private void onShow(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 47077,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        VLog.getLogger().d(TAG, "onShow");
        // Paired with onHide: because this runs only on the first start, several stacked video
        // activities register the receiver once, not once each.
        NetWorkReceiveMgr.getInstance().registerReceiver(activity.getApplication());

    }


}
