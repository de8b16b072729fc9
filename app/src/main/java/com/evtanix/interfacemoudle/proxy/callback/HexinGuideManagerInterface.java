/*
 * Shows a named guide from a URL with an ImageView scale type, returning a boolean.
 */
package com.evtanix.interfacemoudle.proxy.callback;

import android.content.Context;
import android.widget.ImageView;

/**
 * 引导功能
 */

public interface HexinGuideManagerInterface {

    public boolean showGuide(Context context, String name, String url, int guideScreen, ImageView.ScaleType centerCrop);
}
