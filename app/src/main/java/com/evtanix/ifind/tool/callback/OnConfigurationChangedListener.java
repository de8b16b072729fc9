/*
 * Callback that receives the new Android Configuration object whenever a configuration change is
 * forwarded to it.
 */
package com.evtanix.ifind.tool.callback;

import android.content.res.Configuration;

/**
 * 屏幕旋转监听
 */
public interface OnConfigurationChangedListener {

    void onConfigurationChanged(Configuration newConfig);
}
