/*
 * Page fragment routed at path ifind.id/10008 and titled 添加成份. Its only behaviour is handing the
 * istrategy_create_add_element layout to its PageFragment base class.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "chengfenbianji_sdssztjcf", title = "添加成份")
@RouterUri(path = "ifind.id/10008")
public class PlotElementAddFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_create_add_element;
    }

}
