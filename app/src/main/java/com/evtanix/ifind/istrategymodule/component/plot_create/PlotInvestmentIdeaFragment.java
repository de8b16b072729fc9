/*
 * Registers the page routed at ifind.id/10011, titled for portfolio creation, whose content is
 * inflated from the istrategy_create_investment_idea layout resource returned by getLayoutResId.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId="chuangjianzuhe", title = "创建组合")
@RouterUri(path = "ifind.id/10011")
public class PlotInvestmentIdeaFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_create_investment_idea;
    }
}
