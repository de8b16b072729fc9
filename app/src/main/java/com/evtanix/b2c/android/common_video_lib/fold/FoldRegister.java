/*
 * Binds one Activity to a fold tracker and turns the tracker's callbacks into a FoldManager status
 * and a navigation-bar color. register picks a tracker by
 * ScreenFoldStateConfig.isMultiDisplayEnabled, saves the window's current navigation-bar color and
 * subscribes itself. Each callback updates FoldManager, then paints the bar black while half
 * folded and back to the saved color otherwise. unregister detaches the tracker and forgets the
 * activity, and register calls it first so re-registering never leaves two trackers attached.
 */
package com.evtanix.b2c.android.common_video_lib.fold;

import android.app.Activity;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_lib.fold.trackers.OppoTracker;
import com.evtanix.b2c.android.common_video_lib.fold.trackers.Tracker;
import com.evtanix.b2c.android.common_video_lib.fold.trackers.XiaomiTracker;
import com.evtanix.b2c.android.common_video_lib.utils.ScreenFoldStateConfig;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;

import java.lang.ref.SoftReference;

public class FoldRegister implements FoldObserver, FoldRegisterApi {

    private static final String TAG = "FoldRegister";
    private int originalNavigationBarColor;
    /**
     * A soft reference, so this object does not keep the activity alive; callbacks that arrive
     * after it is cleared are ignored.
     */
    private @Nullable SoftReference<Activity> activityRef;
    @Nullable
    private Tracker tracker;
    private boolean isFirstState = true;


    /**
     * 同步折叠状态，半折叠时导航栏置为黑色，否则恢复原颜色
     */
    private void applyStatusToWindow(@NonNull Activity activity, FoldStatus foldStatus) {
        FoldManager.getInstance().setFoldStatus(foldStatus);
        activity.getWindow().setNavigationBarColor(FoldManager.getInstance().isHalfFolded() ? Color.BLACK : originalNavigationBarColor);
    }

    @Override
    public void onFoldStatusChanged(@NonNull FoldStatus foldStatus) {
        VLog.getLogger().d(TAG, "onStateChanged={}", foldStatus);
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        // The first callback after register forces FoldManager to INIT, which posts nothing and
        // notifies no listener, so the following real status always differs from the stored one
        // and is broadcast even if it equals the status an earlier activity left.
        if (isFirstState) {
            FoldManager.getInstance().setFoldStatus(FoldStatus.INIT);
            isFirstState = false;
        }
        applyStatusToWindow(activity, foldStatus);
    }

    @Override
    public void register(@NonNull Activity activity) {
        unregister();
        activityRef = new SoftReference<>(activity);
        originalNavigationBarColor = activity.getWindow().getNavigationBarColor();

        if (ScreenFoldStateConfig.isMultiDisplayEnabled()) {
            tracker = new XiaomiTracker(activity);
        } else {
            tracker = new OppoTracker(activity);
        }
        VLog.getLogger().d(TAG, "register  mTracker={}", tracker.getClass().getSimpleName());

        tracker.register(this);
    }

    @Override
    public void refresh() {
        if (tracker != null) {
            tracker.refresh();
        }
    }

    @Override
    public void unregister() {
        VLog.getLogger().d(TAG, "unregister");
        isFirstState = true;
        if (tracker != null) {
            tracker.unregister();
            tracker = null;
        }

        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }
}
