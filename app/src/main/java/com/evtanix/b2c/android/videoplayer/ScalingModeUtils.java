/*
 * Picks a scaling mode, 0 or 1, by comparing the view's width-to-height ratio with the video's.
 * Mode 1 is chosen when the view is wider than the video, and zero sizes or a fully expanded fold
 * state force 0. The tolerance variant also returns 1 when the video is wider than the view by
 * less than Constants.ASPECT_TOLERANCE.
 */
package com.evtanix.b2c.android.videoplayer;

import com.evtanix.b2c.android.common_video_lib.utils.ScreenFoldStateConfig;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ScalingModeUtils {

    private static final String TAG = "ScalingModeUtils";
    public static ChangeQuickRedirect changeQuickRedirect;

    private ScalingModeUtils() {

    }

    public static int selectScalingMode(int measuredWidth, int measuredHeight,
                                        int videoWidth, int videoHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(measuredWidth),
                        new Integer(measuredHeight), new Integer(videoWidth), new Integer(videoHeight)}, null,
                changeQuickRedirect, true, 48214, new Class[]{int.class, int.class, int.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A zero size would make a ratio divide by zero, so any zero dimension returns 0 before
        // the ratios are computed; a fully expanded fold state returns 0 as well.
        if (measuredWidth == 0 || measuredHeight == 0 || videoWidth == 0 ||
                videoHeight == 0 || ScreenFoldStateConfig.isFullExpand()) {
            return 0;
        }

        // The 1.0f factor forces float division; for example, 1080x1920 gives 0.5625, where int
        // division would give 0.
        float videoViewRate = measuredWidth * 1.0f / measuredHeight;
        float videoRate = videoWidth * 1.0f / videoHeight;

        VLog.getLogger().d(TAG, "videoViewRate = {}, videoRate = {}", videoViewRate, videoRate);

        // For example, a 1920x1080 view (1.778) with a 4:3 video (1.333) returns 1, while a 21:9
        // video (2.333) returns 0; equal ratios return 0.
        if (videoViewRate <= videoRate) {
            return 0;
        }
        return 1;
    }

    public static int selectScalingModeWithTolerance(int measuredWidth, int measuredHeight,
                                                     int videoWidth, int videoHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(measuredWidth),
                        new Integer(measuredHeight), new Integer(videoWidth), new Integer(videoHeight)}, null,
                changeQuickRedirect, true, 48215, new Class[]{int.class, int.class, int.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (measuredWidth == 0 || measuredHeight == 0 || videoWidth == 0 ||
                videoHeight == 0 || ScreenFoldStateConfig.isFullExpand()) {
            return 0;
        }

        float videoViewRate = measuredWidth * 1.0f / measuredHeight;
        float videoRate = videoWidth * 1.0f / videoHeight;

        VLog.getLogger().d(TAG, "videoViewRate = {}, videoRate = {}", videoViewRate, videoRate);

        // Aspect ratios within the tolerance take the same mode as a wider view
        if (videoRate - videoViewRate < Constants.ASPECT_TOLERANCE) {
            // For example, a view of 1.75 and a video of 1.778 differ by 0.028, which is under
            // 0.08, so this returns 1 where the plain method returns 0. A video narrower than the
            // view also lands here, because the difference is negative.
            return 1;
        }

        if (videoViewRate <= videoRate) {
            return 0;
        }
        return 1;
    }

}
