/*
 * Declares a page-navigation fragment titled 修改密码 (change password), reachable at router path
 * ifind.id/2821. In onBeforeInit it adds two child fragments created from router URIs built from
 * the ids 2613 and 2614, in that order.
 */
package com.evtanix.android.component.trade;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils;
import com.evtanix.ifind.DefaultPageNaviFragment;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@FragmentInfo(title = "修改密码")
@RouterUri(path = "ifind.id/2821")
public class WeituoChangePwdPageNaviFragment extends DefaultPageNaviFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBeforeInit() {
        // A patch that handles this call replaces the method body, so neither child fragment is
        // added.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(2613)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(2614)));
    }
}
