/*
 * Lifecycle callbacks a VideoDelegate's listeners receive for prepare, start, pause, stop and
 * release, and for attaching to or detaching from a VideoView. Each callback gets the delegate, so
 * one listener can serve several players.
 */
package com.evtanix.b2c.android.videoplayer;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.videoplayer.widget.VideoView;

/**
 * 视频操作回调
 */
public interface VideoDelegateBehaviourListener {
    void onPrepared(@NonNull VideoDelegate delegate);

    void onStart(@NonNull VideoDelegate delegate);

    void onPause(@NonNull VideoDelegate delegate);

    void onStop(@NonNull VideoDelegate delegate);

    void onRelease(@NonNull VideoDelegate delegate);

    void onAttach(@NonNull VideoDelegate delegate, @NonNull VideoView videoView);

    void onDetach(@NonNull VideoDelegate delegate);
}
