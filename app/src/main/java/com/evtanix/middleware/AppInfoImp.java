/*
 * Supplies the app version through IAppInfo by returning a fixed string, with no lookup at
 * runtime.
 */
package com.evtanix.middleware;

import com.meituan.robust.ChangeQuickRedirect;

public class AppInfoImp implements IAppInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getVersion() {
        return "AF037.08.211.1.1";
    }
}
