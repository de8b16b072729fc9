/*
 * Gives the status bar height in pixels, with a dimension-resource fallback.
 */
package com.evtanix.b2c.android.common_video_lib;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.BarUtils;
import com.evtanix.b2c.android.videocommonlib.R;

public final class VideoUtil {

    private VideoUtil() {
    }


    public static int getStatusBarHeight(final @NonNull Activity activity) {
        int statusBarHeight = 0;
        statusBarHeight = BarUtils.getStatusBarHeight();
        // When BarUtils reports 0 or less, the hux_26dp dimension is returned instead, converted
        // to pixels by getDimensionPixelSize.
        if (statusBarHeight <= 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.hux_26dp);
        }
        return statusBarHeight;
    }
}
