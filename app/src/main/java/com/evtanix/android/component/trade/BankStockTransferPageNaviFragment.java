/*
 * Declares a page-navigation fragment titled 银证转账 (bank–securities transfer), reachable at router
 * path ifind.id/1827. In onBeforeInit it adds three child fragments, each created from a router
 * URI built from the ids 1826, 1828 and 1829, in that order.
 */
package com.evtanix.android.component.trade;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils;
import com.evtanix.ifind.DefaultPageNaviFragment;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@FragmentInfo(title = "银证转账")
@RouterUri(path = "ifind.id/1827")
public class BankStockTransferPageNaviFragment extends DefaultPageNaviFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBeforeInit() {
        // When a patch reports this call as supported, the whole method is replaced, so none of
        // the children are added here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(1826)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(1828)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(1829)));
    }
}
