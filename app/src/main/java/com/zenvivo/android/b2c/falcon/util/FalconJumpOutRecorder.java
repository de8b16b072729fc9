/*
 * Reports on the FalconActivity held by the shared FalconAppContext, using ActivityUtils to check
 * whether it is alive and whether it is the top activity.
 */
package com.zenvivo.android.b2c.falcon.util;

import com.blankj.utilcode.util.ActivityUtils;
import com.zenvivo.android.b2c.falcon.main.FalconAppContext;
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity;

/**
 * 判断当前Falcon页面所在Activity的状态
 */
public class FalconJumpOutRecorder {

    private FalconJumpOutRecorder() {
    }

    public static boolean isTopActivityVisible() {
        return ActivityUtils.isActivityAlive(FalconAppContext.getSharedInstance().getActivity());
    }

    public static boolean isCurrentActivityTop() {
        //是否是当前Falcon的最上层Activity
        FalconActivity currentActivity = FalconAppContext.getSharedInstance().getActivity();
        // All three checks must hold; a null activity returns false before ActivityUtils is
        // called.
        return currentActivity != null
                && currentActivity == ActivityUtils.getTopActivity()
                && ActivityUtils.isActivityAlive(currentActivity);
    }
}
