/*
 * Registers the preview page at router path ifind.id/10009, whose view the framework inflates from
 * the istrategy_create_preview layout id returned by getLayoutResId.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * description: 组合预览
 */


@FragmentInfo(cbasId="chuangjiancelueyulan", title = "预览")
@RouterUri(path = "ifind.id/10009")
public class PlotPreviewFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_create_preview;
    }
}
