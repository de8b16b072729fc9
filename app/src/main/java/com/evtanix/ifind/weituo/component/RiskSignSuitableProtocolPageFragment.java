/*
 * Registers a page fragment under the router path ifind.id/2653 with its FragmentInfo title and
 * CBAS id; its only customization is inflating the page_risk_sign_suitable_protocol layout.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 风险不匹配确认书页面
 */
@RouterUri(path = "ifind.id/2653")
@FragmentInfo(title = "不匹配确认书", cbasId = "bupipeiquerenshu")
public class RiskSignSuitableProtocolPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_risk_sign_suitable_protocol;
    }

}
