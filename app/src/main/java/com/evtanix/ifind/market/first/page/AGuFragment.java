/*
 * Shows a market quote page whose layout comes from the JSON asset returned by getConfig,
 * reachable through the router path. initExtras adds an optional cbas parameter taken from the
 * fragment arguments.
 */
package com.evtanix.ifind.market.first.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RouterUri(path = {"ifind.id/2320"})
@FragmentInfo(cbasId = "agu$AstockQuotate", title = "A股")
public class AGuFragment extends MultiTabHQPageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80980, new Class[0], void.class).isSupported) {
            return;
        }
        super.initExtras();
        if (getArguments() == null) {
            return;
        }
        // A missing key yields null from getString, which is passed through unchanged.
        setCbasParams(getArguments().getString("key_market_params_cbas"));
    }

    @Override
    public String getConfig() {
        return "json/market_page_agu.json";
    }
}
