package com.evtanix.util;

import android.app.Activity;
import android.content.Context;

/**
 * The Activity behind a context, and whether a context can still show UI.
 */
public class ContextUtils {

    /** The Activity the context is or wraps, or null. */
    public static Activity getActivity(Context context) {
        return com.evtanix.b2c.android.common_video_lib.utils.ContextUtils.getActivity(context);
    }

    /** False for a null context and for an Activity that is finishing or destroyed. */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = getActivity(context);
        return activity == null || !(activity.isFinishing() || activity.isDestroyed());
    }
}
