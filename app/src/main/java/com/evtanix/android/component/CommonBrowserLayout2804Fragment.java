/*
 * Fragment for route ifind.id/2804 that shows the shared common browser layout, with webview as
 * its cbasId.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "webview", title = "网页浏览")
@RouterUri(path = "ifind.id/2804")
public class CommonBrowserLayout2804Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Same layout as the 5315 and 5238 routes.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.page_common_browser;
    }
}
