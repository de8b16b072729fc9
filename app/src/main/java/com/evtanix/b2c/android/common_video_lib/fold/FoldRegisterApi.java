/*
 * Lifecycle of fold tracking for an activity: register to start, refresh to re-read the state,
 * unregister to stop.
 */
package com.evtanix.b2c.android.common_video_lib.fold;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface FoldRegisterApi {

    /**
     * 注册
     */
    void register(@NonNull Activity activity);

    /**
     * 刷新
     */
    void refresh();


    /**
     * 注销
     */
    void unregister();
}
