/*
 * Registers a page fragment at router path ifind.id/10013 whose content comes from the
 * istrategy_create_sel_image layout, with its statistics id and title set by the annotation.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(
        cbasId = "celuetuku",
        title = "策略图库"
)
@RouterUri(path = "ifind.id/10013")
public class PlotImageSelectFragment extends PageFragment{

    //region lifecycle
    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_create_sel_image;
    }
    //endregion
}
