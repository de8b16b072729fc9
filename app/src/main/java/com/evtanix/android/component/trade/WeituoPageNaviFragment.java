/*
 * Declares a page-navigation fragment titled 委托首页 (order home page), reachable at router path
 * ifind.id/2607. In onBeforeInit it adds five child fragments, each created from a router URI
 * built from a numeric id.
 */
package com.evtanix.android.component.trade;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils;
import com.evtanix.ifind.DefaultPageNaviFragment;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@FragmentInfo(title = "委托首页")
@RouterUri(path = "ifind.id/2607")
public class WeituoPageNaviFragment extends DefaultPageNaviFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBeforeInit() {
        // A patch that handles this call replaces the method body, so none of the five children
        // are added.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The children are added in the order 2682, 2604, 2683, 2605, 2698; each uses the hosting
        // activity from getActivity when it is created.
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(2682)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(2604)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(2683)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(2605)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(2698)));
    }
}
