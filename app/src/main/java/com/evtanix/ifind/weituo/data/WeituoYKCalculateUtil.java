/*
 * Writes yield-calculation info logs: logYkInfo concatenates tag and info and logs them at info
 * level under a fixed prefix tag, unless PatchProxy handles the call.
 */
package com.evtanix.ifind.weituo.data;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeituoYKCalculateUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logYkInfo(String tag, String info) {
        if (!PatchProxy.proxy(new Object[]{tag, info}, null, changeQuickRedirect, true, 91774, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            Log.i("wt_ykjs_", tag + info);
        }
    }
}
