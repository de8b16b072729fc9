/*
 * Registers two message-center routes on the given UriAnnotationHandler. Each path string is bound
 * to a FragmentTransactionHandler that wraps one fragment class, and init keeps no state of its
 * own.
 */
package com.evtanix.router.generated;

import com.evtanix.ifind.messagecenter.page.MessageCenterDetailPageFragment;
import com.evtanix.ifind.messagecenter.page.MessageCenterListPageFragment;
import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.common.UriAnnotationHandler;
import com.evtanix.router.fragment.FragmentTransactionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UriAnnotationInit_e7994014ed42cdc09192075fffb6046f implements IUriAnnotationInit {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(UriAnnotationHandler handler) {
        // If a Robust patch handles this call, neither route is registered here.
        if (PatchProxy.proxy(new Object[]{handler}, this,
                changeQuickRedirect, false, 109980, new Class[]{UriAnnotationHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        // The detail page uses 11106 and the list page uses 11105. Editing either string changes
        // which path reaches that fragment.
        handler.register("", "", "ifind.id/11106", new FragmentTransactionHandler(MessageCenterDetailPageFragment.class), false);
        handler.register("", "", "ifind.id/11105", new FragmentTransactionHandler(MessageCenterListPageFragment.class), false);
    }
}
