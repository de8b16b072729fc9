/*
 * Registers one route on the given UriAnnotationHandler. It binds the path string "ifind.id/8030"
 * to a FragmentTransactionHandler built around FileBrowserPageFragment.
 */
package com.evtanix.router.generated;

import com.evtanix.ifind.hxrecord.page.FileBrowserPageFragment;
import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.common.UriAnnotationHandler;
import com.evtanix.router.fragment.FragmentTransactionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UriAnnotationInit_ac11fb515b21564deda7b086db83a69a implements IUriAnnotationInit {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(UriAnnotationHandler handler) {
        // Robust hot-fix hook: when a loaded patch reports this call as supported, init returns at
        // once and the registration below is skipped.
        if (PatchProxy.proxy(new Object[]{handler}, this,
                changeQuickRedirect, false, 109978, new Class[]{UriAnnotationHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.register("", "", "ifind.id/8030", new FragmentTransactionHandler(FileBrowserPageFragment.class), false);
    }
}
