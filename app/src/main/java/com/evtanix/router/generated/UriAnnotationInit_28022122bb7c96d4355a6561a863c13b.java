/*
 * Adds five more ifind.id routes to the handler given to init, each a fragment class in a new
 * FragmentTransactionHandler, with the same register argument shape and the same PatchProxy early
 * return as the larger init class; none of its paths repeats one bound there.
 */
package com.evtanix.router.generated;

import com.evtanix.evmelin.checkcodelogin.views.GetAndVerifyCheckCodeComponent2747Fragment;
import com.evtanix.evmelin.checkcodelogin.views.GetAndVerifyCheckCodeComponentFragment;
import com.evtanix.evmelin.checkcodelogin.views.VerifyCurBindingMobilePageFragment;
import com.evtanix.evmelin.mobilecheck.MobileCountryCodeSelectFragment;
import com.evtanix.evmelin.privacy.SimplePrivacyBrowserFragment;
import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.common.UriAnnotationHandler;
import com.evtanix.router.fragment.FragmentTransactionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Second init class on the same handler interface. It registers the login and verification routes
 * from the evmelin package.
 */
public class UriAnnotationInit_28022122bb7c96d4355a6561a863c13b implements IUriAnnotationInit {
	public static ChangeQuickRedirect changeQuickRedirect;
	
    @Override
    public void init(UriAnnotationHandler uriAnnotationHandler) {
        // Passes 109971 where the larger init class passes 109970; if the redirect reports
        // support, none of the five routes below is added.
        if (PatchProxy.proxy(new Object[]{uriAnnotationHandler}, this, changeQuickRedirect, false, 109971, new Class[]{UriAnnotationHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        // The five-digit 11122 and 11050 come before the four-digit paths.
        uriAnnotationHandler.register("", "", "ifind.id/11122", new FragmentTransactionHandler(MobileCountryCodeSelectFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/11050", new FragmentTransactionHandler(SimplePrivacyBrowserFragment.class), false);
        // GetAndVerifyCheckCodeComponent2747Fragment takes the 2747 in its name, while the
        // unnumbered class on the next line takes 2748.
        uriAnnotationHandler.register("", "", "ifind.id/2747", new FragmentTransactionHandler(GetAndVerifyCheckCodeComponent2747Fragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2748", new FragmentTransactionHandler(GetAndVerifyCheckCodeComponentFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2752", new FragmentTransactionHandler(VerifyCurBindingMobilePageFragment.class), false);
    }
}
