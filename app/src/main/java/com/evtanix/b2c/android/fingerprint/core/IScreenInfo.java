/*
 * Declares the three screen readings, all returned as strings, that the fingerprint builder
 * stores.
 */
package com.evtanix.b2c.android.fingerprint.core;

import android.content.Context;

public interface IScreenInfo {

    String getResolution(Context context); //分辨率

    String getDensity(Context context); // 像素密度

    String getScreenFocus(Context context);
}
