/*
 * Builds a navigation page, routed at ifind.id/10205, whose child pages are not declared here but
 * created at init time from four router URIs, each resolved through RouterUtils against the
 * hosting activity.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils;
import com.evtanix.ifind.DefaultPageNaviFragment;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@FragmentInfo(title = "策略管理")
@RouterUri(path = "ifind.id/10205")
public class StrategyManagePageNaviFragment extends DefaultPageNaviFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBeforeInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order of these addFragment calls is the order the children are added: 10206, 10207,
        // 10208, then 10209; when a Robust patch claims onBeforeInit, none of them is added here.
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(10206)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(10207)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(10208)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(10209)));
    }
}
