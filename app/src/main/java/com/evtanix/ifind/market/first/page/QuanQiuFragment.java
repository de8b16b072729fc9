/*
 * Multi-tab market fragment with its own JSON config. After the base extras are read, it passes
 * the statistics string stored under key_market_params_cbas in the arguments to setCbasParams.
 */
package com.evtanix.ifind.market.first.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@FragmentInfo(cbasId = "quanqiu", title = "全球")
@RouterUri(path = "ifind.id/5213")
public class QuanQiuFragment extends MultiTabHQPageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base extras are read first; the statistics parameters below are set after them.
        super.initExtras();
        // Without arguments no statistics parameters are set, but the base extras have still been
        // applied.
        if (getArguments() == null) {
            return;
        }
        setCbasParams(getArguments().getString("key_market_params_cbas"));
    }

    @Override
    public String getConfig() {
        return "json/market_page_quanqiu.json";
    }
}
