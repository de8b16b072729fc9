package com.evtanix.android.component.supercall.util;

import android.app.Application;

/**
 * IM 模块持有的宿主 Application，由宿主启动时 createByHost 传入。
 */
public class IMApplication {
    private static Application hxApplication;

    private IMApplication() {
    }

    public static void createByHost(Application application) {
        hxApplication = application;
    }

    public static Application getHxApplication() {
        return hxApplication;
    }

    public static String getStringR(int resId) {
        return hxApplication.getString(resId);
    }
}
