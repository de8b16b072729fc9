/*
 * Callback that receives an activity and an integer page state.
 */
package com.evtanix.ifind.tool.manager;

import android.app.Activity;

public interface ActivityLifeCycleListener {
    //页面状态变化
    public void onStateChanged(Activity activity, int state);
}
