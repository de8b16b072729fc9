/*
 * Static player hooks whose setters ignore their flag and whose isPlaying always reports false.
 */
package com.evtanix.android.component.firstpage.feed.recommend;

import com.meituan.robust.ChangeQuickRedirect;

public class VideoPlayerHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setSoundEnabled(boolean enable) {
    }

    public static void setPlayerEnabled(boolean enable) {
    }

    public static boolean isPlaying() {
        return false;
    }
}
