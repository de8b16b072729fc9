/*
 * Financing market page with a route path and tracking id, which supplies json/financing.json as
 * the config for its multi-tab market base.
 */
package com.evtanix.ifind.market.first.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 理财
 */
@FragmentInfo(cbasId = "licai$marketFinancing", title = "理财")
@RouterUri(path = "ifind.id/3336")
public class FinancingFragment extends MultiTabHQPageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getConfig() {
        return "json/financing.json";
    }
}
