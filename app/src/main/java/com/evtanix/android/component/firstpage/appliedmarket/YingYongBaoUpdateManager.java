/*
 * Lazily created process-wide singleton for update checks; as written, checkUpdate does no work
 * and shouldUpdate answers false for any context and page, so callers never take an update path.
 */
package com.evtanix.android.component.firstpage.appliedmarket;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class YingYongBaoUpdateManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile YingYongBaoUpdateManager instance;

    private YingYongBaoUpdateManager() {

    }

    public static YingYongBaoUpdateManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22610,
                new Class[0], YingYongBaoUpdateManager.class);
        if (proxyResult.isSupported) {
            return (YingYongBaoUpdateManager) proxyResult.result;
        }
        // Double-checked locking on the class object; the volatile field makes the constructed
        // instance visible to other threads.
        if (instance == null) {
            synchronized (YingYongBaoUpdateManager.class) {
                if (instance == null) {
                    instance = new YingYongBaoUpdateManager();
                }
            }
        }
        return instance;
    }

    public void checkUpdate() {

    }

    public boolean shouldUpdate(Context context, String pageFrom) {
        return false;
    }
}
