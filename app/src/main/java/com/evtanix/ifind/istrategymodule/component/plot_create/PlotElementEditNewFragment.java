/*
 * Registers a page fragment at router path ifind.id/10007 whose content comes from the
 * istrategy_create_edit_element layout, with its statistics id and title set by the annotation.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(
        cbasId = "chengfenbianji",
        title = "成分编辑"
)
@RouterUri(path = "ifind.id/10007")
public class PlotElementEditNewFragment extends PageFragment{
    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_create_edit_element;
    }
}
