/*
 * Registers a single route keyed by the plain string "DefaultFullScreenActivity" instead of an
 * "ifind.id/" path. The route is bound to an ActivityHandler, so it targets
 * DefaultFullScreenActivity rather than running a fragment transaction.
 */
package com.evtanix.router.generated;

import com.global.oem.servicecomponent.fragment_navigation_router_impl.container.DefaultFullScreenActivity;
import com.evtanix.router.activity.ActivityHandler;
import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.common.UriAnnotationHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UriAnnotationInit_edb9ce68c3f47341a57d86694423a88e implements IUriAnnotationInit {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(UriAnnotationHandler handler) {
        // A supported Robust patch result returns early and leaves the route unregistered.
        if (PatchProxy.proxy(new Object[]{handler}, this,
                changeQuickRedirect, false, 109982, new Class[]{UriAnnotationHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.register("", "", "DefaultFullScreenActivity", new ActivityHandler(DefaultFullScreenActivity.class), false);
    }
}
