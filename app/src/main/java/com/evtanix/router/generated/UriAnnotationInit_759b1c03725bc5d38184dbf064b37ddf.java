/*
 * Registers one page, SuperCallPageFragment, under the key "ifind.id/7500" through a new
 * FragmentTransactionHandler. This happens only when no Robust patch has claimed init.
 */
package com.evtanix.router.generated;

import com.evtanix.android.component.supercall.base.SuperCallPageFragment;
import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.common.UriAnnotationHandler;
import com.evtanix.router.fragment.FragmentTransactionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UriAnnotationInit_759b1c03725bc5d38184dbf064b37ddf implements IUriAnnotationInit {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** {@inheritDoc} */
    @Override
    public void init(UriAnnotationHandler uriAnnotationHandler) {
        // When a loaded patch supports this method it runs in place of this body, and the single
        // registration is skipped.
        if(PatchProxy.proxy(new Object[]{uriAnnotationHandler}, this, changeQuickRedirect, false, 109975, new Class[]{UriAnnotationHandler.class}, Void.TYPE).isSupported){
            return;
        }
        uriAnnotationHandler.register("", "", "ifind.id/7500",new FragmentTransactionHandler(SuperCallPageFragment.class),  false);
    }
}
