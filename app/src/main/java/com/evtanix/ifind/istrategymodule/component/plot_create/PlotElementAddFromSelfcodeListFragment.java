/*
 * Registers a page fragment at router path ifind.id/10100 whose content comes from the
 * istrategy_selfcode_select_detail layout, with its statistics id and title set by the annotation.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(
        cbasId = "zixuangu",
        title = "自选股"
)
@RouterUri(path = "ifind.id/10100")
public class PlotElementAddFromSelfcodeListFragment extends PageFragment{
    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_selfcode_select_detail;
    }
}
