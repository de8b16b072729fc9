/*
 * Page navigation fragment, titled 形态选股 and reached at router path ifind.id/5389, that fills
 * itself with two child pages before initializing.
 */
package com.evtanix.android.biz_quote.core.component.formstock.section;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils;
import com.evtanix.ifind.DefaultPageNaviFragment;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@FragmentInfo(title = "形态选股")
@RouterUri(path = "ifind.id/5389")
public class FormStockPageNaviFragment extends DefaultPageNaviFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBeforeInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12503, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The children come from router ids 2835 and 2836. 2835 is KlineSectionSelectPageFragment;
        // they are added in this order.
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(2835)));
        addFragment(RouterUtils.createFragment(getActivity(), RouterUtils.buildRouterUri(2836)));
    }
}
