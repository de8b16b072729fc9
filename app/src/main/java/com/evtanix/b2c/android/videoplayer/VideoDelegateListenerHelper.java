/*
 * Static hooks, one for each delegate event: bind success, prepared, started, window shown, window
 * hidden, bottom drag menu update and release. Each takes a non-null behaviour listener and the
 * delegate concerned.
 */
package com.evtanix.b2c.android.videoplayer;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.videoplayer.widget.VideoView;

public final class VideoDelegateListenerHelper {

    /**
     * Of these hooks, only the bind hook also receives a VideoView.
     */
    public static void onDelegateBindSuccess(@NonNull VideoDelegateBehaviourListener listener, @NonNull VideoDelegate delegate, VideoView videoView){
    }

    public static void onReleased(@NonNull VideoDelegateBehaviourListener listener, VideoDelegate delegate){
    }

    public static void onPrepared(@NonNull VideoDelegateBehaviourListener listener, VideoDelegate delegate){
    }

    public static void onWindowHide(@NonNull VideoDelegateBehaviourListener listener, VideoDelegate delegate){
    }

    public static void onStarted(@NonNull VideoDelegateBehaviourListener listener, VideoDelegate delegate){
    }

    public static void onWindowShow(@NonNull VideoDelegateBehaviourListener listener, VideoDelegate delegate){
    }

    public static void onUpdateBottomDragMenu(@NonNull VideoDelegateBehaviourListener listener, VideoDelegate delegate){
    }

}
