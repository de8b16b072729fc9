/*
 * Watches one settings URI, chosen by the subclass, with a ContentObserver and turns each change
 * into a debounced fold status for one FoldObserver. onChange for the observed URI calls refresh.
 * refresh updates ScreenFoldStateConfig from the activity, then either schedules NORMAL or hands
 * off to the subclass's handleFoldingFeature, which reports through scheduleStateChange. Scheduled
 * statuses wait on the main thread; only the last one in a burst reaches the observer, and only
 * while the activity is alive.
 */
package com.evtanix.b2c.android.common_video_lib.fold.trackers;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.evtanix.b2c.android.common_video_lib.fold.FoldObserver;
import com.evtanix.b2c.android.common_video_lib.utils.ScreenFoldStateConfig;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.hxutils.GlobalHandler;

import java.lang.ref.SoftReference;

/**
 * 使用内容提供者实现观察者模式
 */
public abstract class BaseContentTracker extends ContentObserver implements Tracker {
    /**
     * A status is delivered only if no newer one is scheduled within this many milliseconds after
     * it.
     */
    private static final int DELAY_MS = 10;

    /**
     * 折叠设备状态观察者
     */
    private FoldObserver foldObserver;
    private final ContentResolver contentResolver;
    private final SoftReference<Activity> activityRef;

    private FoldObserver.FoldStatus pendingStatus;
    private final Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingStatus != null) {
                notifyStateChanged(pendingStatus);
            }
        }
    };


    public BaseContentTracker(@NonNull Activity activity) {
        // A main-looper Handler makes onChange run on the main thread.
        super(new Handler(Looper.getMainLooper()));
        this.contentResolver = activity.getContentResolver();
        this.activityRef = new SoftReference<>(activity);
    }

    private void notifyStateChanged(@NonNull FoldObserver.FoldStatus foldStatus) {
        VLog.getLogger().i(getClass().getSimpleName(), "notifyStateChanged state={}", foldStatus);
        // Statuses that arrive after the activity has died, or before register has set an
        // observer, are dropped.
        if (ActivityUtils.isActivityAlive(getActivity())) {
            if (foldObserver != null) {
                foldObserver.onFoldStatusChanged(foldStatus);
            }
        }
    }


    @Override
    public void register(FoldObserver observer) {
        this.foldObserver = observer;
        if (contentResolver != null) {
            // Watches only the exact URI, not its descendants, with this object as the observer.
            contentResolver.registerContentObserver(getObservedUri(), false, this);
        }
    }

    @Override
    public void refresh() {
        Activity activity = getActivity();
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        ScreenFoldStateConfig.updateFoldState(activity);
        VLog.getLogger().d(getClass().getSimpleName(), "notifyFoldingFeature isExpand = {} isExpandDevice={} ", ScreenFoldStateConfig.isFullExpand(), ScreenFoldStateConfig.isExpandDetected());
        if (!ScreenFoldStateConfig.isFullExpand()) {
            //非展开设备(非折叠设备或折叠设备的未展开态)
            scheduleStateChange(FoldObserver.FoldStatus.NORMAL);
        } else {
            handleFoldingFeature(activity);
        }
    }

    abstract void handleFoldingFeature(@NonNull Activity activity);


    @Nullable
    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public ContentResolver getContentResolver() {
        return contentResolver;
    }


    /**
     * 合并快速更新的状态变化
     * @param foldStatus 状态
     */
    public void scheduleStateChange(@NonNull FoldObserver.FoldStatus foldStatus) {
        // Cancelling the queued runnable before re-posting restarts the wait. For example, NORMAL
        // at 0 ms then EXPAND at 5 ms delivers only EXPAND, at about 15 ms.
        GlobalHandler.removeFromMain(notifyRunnable);
        pendingStatus = foldStatus;
        GlobalHandler.postDelayedToMain(notifyRunnable, DELAY_MS);
    }

    /**
     * @param selfChange true表示该变化由自身引起, 如，ContentResolver 的 insert、delete 和 update操作
     * @param uri        {@link ContentResolver#notifyChange(Uri, android.database.ContentObserver) ContentResolver#notifyChange(Uri, ContentObserver)}
     */
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Changes to other URIs are ignored.
        if (uri.equals(getObservedUri())) {
            refresh();
        }
    }


    @Override
    public void unregister() {
        if (contentResolver != null) {
            contentResolver.unregisterContentObserver(this);
        }
    }
}
