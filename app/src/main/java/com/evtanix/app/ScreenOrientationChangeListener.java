/*
 * Callback for screen orientation changes, either with an EQParam or with the orientation value
 * alone.
 */
package com.evtanix.app;

import com.evtanix.ifind.tool.bean.param.EQParam;

public interface ScreenOrientationChangeListener {
    void onOrientationChangedWithParam(int orientation, EQParam param);
    void onOrientationChanged(int orientation);
}
