/*
 * Reads the device posture from a global system setting and turns it into a fold status.
 * handleFoldingFeature reads the posture with the base tracker's content resolver and chooses a
 * result from it. A half-opened posture is resolved by screen shape in updateFoldStatus. A flat
 * posture means EXPAND, and any other value, including closed and unknown, is only logged. Every
 * status change goes through scheduleStateChange, which is inherited.
 */
package com.evtanix.b2c.android.common_video_lib.fold.trackers;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_lib.fold.FoldObserver;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class XiaomiTracker extends BaseContentTracker {
    /**
     * Robust hot-patch hook for this class; when a patch supplies a replacement, the
     * PatchProxy.proxy check reports isSupported and the method returns without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "XiaomiObserver";


    public static final String POSTURE_KEY = "device_posture";

    /**
     * Posture values as stored in the setting; only HALF_OPENED and FLAT lead to a fold status,
     * and the rest reach the logging default branch.
     */
    public static final int POSTURE_UNKNOWN = 0;
    public static final int POSTURE_CLOSED = 1;
    public static final int POSTURE_HALF_OPENED = 2;
    public static final int POSTURE_FLAT = 3;

    private static final Uri POSTURE_URI =
            Settings.Global.getUriFor(POSTURE_KEY);

    public XiaomiTracker(@NonNull Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Uri getObservedUri() {
        return POSTURE_URI;
    }

    @Override
    void handleFoldingFeature(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 47068,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        VLog.getLogger().i(logTag, "notifyFoldingFeature uri = " + getObservedUri());
        // If the setting has never been written, the POSTURE_UNKNOWN default comes back, which
        // falls into the ignored branch.
        int posture = Settings.Global.getInt(getContentResolver(), POSTURE_KEY, POSTURE_UNKNOWN);
        VLog.getLogger().i(logTag, "notifyFoldingFeature posture = " + posture);
        switch (posture) {
            case POSTURE_HALF_OPENED:
                updateFoldStatus(activity);
                break;
            case POSTURE_FLAT:
                scheduleStateChange(FoldObserver.FoldStatus.EXPAND);
                break;
            default:
                VLog.getLogger().i(logTag, "状态异常,不处理 posture = {}", posture);
                break;
        }
    }

    private void updateFoldStatus(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 47069,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        VLog.getLogger().d(logTag, "updateFoldStatus  width={} height={}", displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Real metrics cover the whole panel, system bars included. For example, 2200 by 1800
        // gives HORIZONTAL_HALF_FOLD and 1800 by 2200 gives EXPAND, while a square panel counts as
        // landscape because of >=.
        if (displayMetrics.widthPixels >= displayMetrics.heightPixels) {
            activity.getResources().getConfiguration().orientation = Configuration.ORIENTATION_LANDSCAPE;
            scheduleStateChange(FoldObserver.FoldStatus.HORIZONTAL_HALF_FOLD);
        } else {
            activity.getResources().getConfiguration().orientation = Configuration.ORIENTATION_PORTRAIT;
            scheduleStateChange(FoldObserver.FoldStatus.EXPAND);
        }
    }
}
