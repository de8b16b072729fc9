/*
 * Contract for a fold-status source: register an observer, refresh on demand, unregister, and
 * expose the URI it watches.
 */
package com.evtanix.b2c.android.common_video_lib.fold.trackers;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_lib.fold.FoldObserver;

public interface Tracker {

    /**
     * 监听
     *
     * @param observer 观察者
     */
    void register(FoldObserver observer);

    void refresh();

    void unregister();

    @NonNull Uri getObservedUri();
}
