/*
 * Registers three data-browser routes on the given UriAnnotationHandler, binding each path to a
 * FragmentTransactionHandler that wraps a template fragment. A supported Robust patch result at
 * the top skips all of them.
 */
package com.evtanix.router.generated;

import com.evtanix.ifind.databrowser.page.DBTemplateContainer2806Fragment;
import com.evtanix.ifind.databrowser.page.DBTemplateContainerFragment;
import com.evtanix.ifind.databrowser.page.DBTemplateMainFragment;
import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.common.UriAnnotationHandler;
import com.evtanix.router.fragment.FragmentTransactionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UriAnnotationInit_f7513b690f019fed68bfa7cc8c4a7e63 implements IUriAnnotationInit {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(UriAnnotationHandler handler) {
        if (PatchProxy.proxy(new Object[]{handler}, this,
                changeQuickRedirect, false, 109983, new Class[]{UriAnnotationHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.register("", "", "ifind.id/2805", new FragmentTransactionHandler(DBTemplateContainerFragment.class), false);
        // 2806 has its own container class, DBTemplateContainer2806Fragment, while 2805 uses the
        // general DBTemplateContainerFragment and 2803 goes to the main template fragment.
        handler.register("", "", "ifind.id/2806", new FragmentTransactionHandler(DBTemplateContainer2806Fragment.class), false);
        handler.register("", "", "ifind.id/2803", new FragmentTransactionHandler(DBTemplateMainFragment.class), false);
    }
}
