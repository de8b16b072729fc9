/*
 * Declares a page fragment, annotated with a router path and page info, whose whole body is the
 * layout returned by getLayoutResId; it adds no behaviour beyond that resource id.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "\u4ea4\u6613\u52a8\u6001", cbasId = "celuedongtaigengduo")
@RouterUri(path = "ifind.id/10201")
public class IStrategyDynamicMessageContainerFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_dynamic_message_list_more;
    }

}
