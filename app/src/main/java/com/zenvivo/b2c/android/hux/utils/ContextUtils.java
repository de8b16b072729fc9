package com.zenvivo.b2c.android.hux.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Resolves the Activity behind a context, unwrapping ContextWrappers; null when there is none.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
