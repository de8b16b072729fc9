/*
 * Registers VMDefaultFragment under "ifind.id/11144" through a new FragmentTransactionHandler. A
 * Robust patch can pre-empt this through PatchProxy.
 */
package com.evtanix.router.generated;

import com.evtanix.android.ui.frameworkjson.page.VMDefaultFragment;
import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.common.UriAnnotationHandler;
import com.evtanix.router.fragment.FragmentTransactionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UriAnnotationInit_8dc157e70a19050d1d2abdf8be3ab1ef implements IUriAnnotationInit {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** {@inheritDoc} */
    @Override
    public void init(UriAnnotationHandler uriAnnotationHandler) {
        // A patch reporting isSupported replaces this body entirely, so the entry below is then
        // never added.
        if(PatchProxy.proxy(new Object[]{uriAnnotationHandler}, this, changeQuickRedirect, false, 109976, new Class[]{UriAnnotationHandler.class}, Void.TYPE).isSupported){
            return;
        }
        uriAnnotationHandler.register("", "", "ifind.id/11144",new FragmentTransactionHandler(VMDefaultFragment.class),  false);
    }
}
