/*
 * Routes ifind.id/10094 to a page fragment that inflates istrategy_view_detail, the same layout
 * the ifind.id/10082 fragment uses. The container's type-111 parameter sets the comment frame id
 * to 10094.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = {"ifind.id/10094"})
@FragmentInfo(cbasId = "pinglunxiangqing", title = "")
public class IStrategyViewDetailContainer10094Fragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_view_detail;
    }
}
