/*
 * Schedules the launch of the Hexin activity from the application context, either directly on the
 * main thread or after a delay.
 */
package com.evtanix.util;

import android.content.Intent;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StartHexinUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private StartHexinUtils() {
    }

    /**
     * 延迟启动Hexin界面，delay为0时直接交给主线程执行
     */
    public static void startAfterDelay(long delay) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{delay}, (Object)null, changeQuickRedirect, true, 111093, new Class[]{Long.TYPE}, Void.TYPE);
        if (!proxy.isSupported) {
            Runnable r = () -> {
                if (PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 111094, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent(AppProvider.instance.getApplication(), Hexin.class);
                // NEW_TASK is required by Android when an activity is started from a non-Activity
                // context, such as the application context used here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                HXCommonContext.getAppContext().startActivity(intent);
            };
            // A delay of exactly 0 goes through runOnMain; any other value is posted, with
            // negatives clamped to 0, so -5 posts r with a delay of 0 ms.
            if (delay == 0L) {
                GlobalHandler.runOnMain(r);
            } else {
                GlobalHandler.postDelayed(r, Math.max(0L, delay));
            }

        }
    }
}
