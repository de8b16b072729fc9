/*
 * Static holder for a WeChat flag, which WXEntryActivity sets true after parsing a shared message,
 * and a URL that starts empty; both are plain unsynchronized statics.
 */
package com.evtanix.ifind.android.wxapi;

import com.meituan.robust.ChangeQuickRedirect;

public class WXUtil {
    private static boolean wxFlag = false;

    private static String url = "";

    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean getWxFlag() {

        return wxFlag;
    }

    public static void setWxFlag(boolean wxFlag) {
        WXUtil.wxFlag = wxFlag;
    }

    public static String getUrl() {

        return url;
    }

    public static void setUrl(String url) {
        WXUtil.url = url;
    }
}
