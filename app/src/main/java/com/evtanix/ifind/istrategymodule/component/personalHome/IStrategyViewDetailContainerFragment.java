/*
 * Routes ifind.id/10082 to a page fragment that inflates istrategy_view_detail. The container's
 * default parameter branch sets the comment frame id to this same number.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = { "ifind.id/10082" })
@FragmentInfo(cbasId = "guandianxiangqing", title = "")
public class IStrategyViewDetailContainerFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_view_detail;
    }
}
