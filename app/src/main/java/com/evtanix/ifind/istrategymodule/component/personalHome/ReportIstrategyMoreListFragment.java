/*
 * Registers the strategy-combination page ("策略组合") under router path ifind.id/10320 and supplies
 * report_strategy_list as its layout. All other behaviour comes from PageFragment.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(
        cbasId = "celuezuhe",
        title = "策略组合"
)
@RouterUri(path = "ifind.id/10320")
public class ReportIstrategyMoreListFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.report_strategy_list;
    }
}
