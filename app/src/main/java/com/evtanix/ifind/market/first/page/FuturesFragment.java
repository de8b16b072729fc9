package com.evtanix.ifind.market.first.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 期货
 */
@FragmentInfo(cbasId = "qihuo$marketQiHuo", title = "期货")
@RouterUri(path = "ifind.id/5300")
public class FuturesFragment extends MultiTabHQPageFragment {
    /**
     * Futures market page; an optional argument gives the tab-switch tracking prefix.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initExtras();
        // With no arguments, no tab-switch tracking prefix is set.
        if (getArguments() == null) {
            return;
        }
        setCbasParams(getArguments().getString("key_market_params_cbas"));
    }

    public String getConfig() {
        return "json/market_page_futures.json";
    }
}
