package com.evtanix.android.component.login;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ApplicationLayerInvoker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hands the number to HexinUtils.callPhone (the dialler) with the current middleware activity; if a patch
     * handles the call, it returns before that.
     */
    public static void submitMobile(String mobile) {
        if (PatchProxy.proxy(new Object[]{mobile}, null, changeQuickRedirect, true, 26617, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinUtils.callPhone(MiddlewareProxy.getCurrentActivity(), mobile);
    }
}
