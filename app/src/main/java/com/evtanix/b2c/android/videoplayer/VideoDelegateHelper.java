/*
 * Static helpers that take a VideoDelegate: the live check compares the delegate's video type with
 * LIVE, and the interception check returns false for any delegate.
 */
package com.evtanix.b2c.android.videoplayer;

import androidx.annotation.Nullable;

public final class VideoDelegateHelper {

    /**
     * 是否是视频直播
     */
    public static boolean isLive(VideoDelegate delegate){
        return delegate.getVideo().getVideoType()== Video.VideoType.LIVE;
    }

    public static boolean shouldIntercept(VideoDelegate delegate){
        return false;
    }

    public static void resumePlay(@Nullable VideoDelegate delegate, Callback callback){
    }

    public static void pausePlay(VideoDelegate delegate, boolean mkDelay){
    }

}
