package com.landevex;

import android.content.Context;

/**
 * The application context for the shared libraries; the application sets it once through
 * com.evtanix.ifind.biz.common_utils.HXCommonContext, which this hands on to.
 */
public class HXCommonContext {

    public static Context getContext() {
        return com.evtanix.ifind.biz.common_utils.HXCommonContext.getContext();
    }

    public static Context getAppContext() {
        return com.evtanix.ifind.biz.common_utils.HXCommonContext.getAppContext();
    }

    public static Context getApplicationContext() {
        return com.evtanix.ifind.biz.common_utils.HXCommonContext.getApplicationContext();
    }

    public static Context getInstance() {
        return com.evtanix.ifind.biz.common_utils.HXCommonContext.getAppContext();
    }
}
