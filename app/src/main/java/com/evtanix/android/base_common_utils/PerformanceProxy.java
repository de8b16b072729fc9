/*
 * logInfo passes its tag and text to logInfoOnThread with forceCurrentThread set to false, unless
 * a hot patch installed through changeQuickRedirect handles the call first.
 */
package com.evtanix.android.base_common_utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PerformanceProxy {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logInfo(String tag, String infoStr) {
        if (!PatchProxy.proxy(new Object[]{tag, infoStr}, null, changeQuickRedirect, true, 3289, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            logInfoOnThread(tag, infoStr, false);
        }
    }

    public static void logInfoOnThread(String tag, String infoStr, boolean forceCurrentThread) {
    }
}
