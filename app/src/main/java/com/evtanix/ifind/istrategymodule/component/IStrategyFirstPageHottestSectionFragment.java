/*
 * Page fragment for the hottest-sections page, registered under a router path and a tracking id.
 * Its only behavior is to supply the istrategy_hottest_section layout for inflation.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Description: 最热版块
 * <br/><br/>
 *
 */
@FragmentInfo(
        cbasId = "zuirebankuai",
        title = "最热版块"
)
@RouterUri(path = {"ifind.id/10029"})
public class IStrategyFirstPageHottestSectionFragment extends PageFragment{

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_hottest_section;
    }
}
