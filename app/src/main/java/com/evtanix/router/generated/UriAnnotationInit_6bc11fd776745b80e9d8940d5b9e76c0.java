/*
 * Binds the key "ifind.id/18888" to a new FragmentTransactionHandler wrapping HxHummerPage. The
 * binding is skipped if a Robust patch takes over init first.
 */
package com.evtanix.router.generated;

import com.evtanix.ifind.android.hxhummer.page.HxHummerPage;
import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.common.UriAnnotationHandler;
import com.evtanix.router.fragment.FragmentTransactionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UriAnnotationInit_6bc11fd776745b80e9d8940d5b9e76c0 implements IUriAnnotationInit {
    /**
     * Stays null unless a Robust patch is loaded. While it is null, PatchProxy.proxy reports
     * isSupported as false and init runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** {@inheritDoc} */
    @Override
    public void init(UriAnnotationHandler uriAnnotationHandler) {
        // If an installed patch supports this method, the patched code runs instead and the one
        // registration below never happens.
        if(PatchProxy.proxy(new Object[]{uriAnnotationHandler}, this, changeQuickRedirect, false, 109973, new Class[]{UriAnnotationHandler.class}, Void.TYPE).isSupported){
            return;
        }
        uriAnnotationHandler.register("", "", "ifind.id/18888",new FragmentTransactionHandler(HxHummerPage.class),  false);
    }
}
