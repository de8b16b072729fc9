/*
 * Reads the wx_share_toast code switch that decides whether a WeChat share result shows a toast,
 * defaulting to off; an installed hot patch may supply the value instead.
 */
package com.evtanix.ifind.android.wxapi;

import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WXShareToastSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isToastEnabled(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61474, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return CodeSwitch.getSwitchFlagWithDefault("wx_share_toast", false);
    }
}
