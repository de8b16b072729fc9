/*
 * Formats display density, pixel resolution and font scale from the Context's resources as
 * strings, returning an empty string for a null Context.
 */
package com.evtanix.b2c.android.fingerprint.core.basic;

import android.content.Context;
import android.util.DisplayMetrics;

import com.evtanix.b2c.android.fingerprint.core.IScreenInfo;

/**
 * 默认：屏幕信息获取
 */
public class DefaultScreenInfoImpl implements IScreenInfo {

    @Override
    public String getDensity(Context context) {
        if (context == null) {
            return "";
        }
        // Logical density factor, for example "2.75" on a 440 dpi screen.
        return String.valueOf(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public String getResolution(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics == null) {
            return "";
        }

        // Width comes first, as in "1080x2340", and both values follow the current orientation.
        return metrics.widthPixels + "x" +metrics.heightPixels;
    }

    @Override
    public String getScreenFocus(Context context) {
        if (context == null) {
            return "";
        }
        // The user's font scale, for example "1.0" by default or "1.15" when enlarged.
        return String.valueOf(context.getResources().getConfiguration().fontScale);
    }
}
