package com.evtanix.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The Activity behind a context, and whether a context can still show UI.
 */
public class ContextUtils {

    /** The Activity the context is or wraps, or null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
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
