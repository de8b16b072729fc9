/*
 * Page fragment routed at ifind.id/10046 whose only behavior is inflating the shared
 * simple_browser layout. Its annotation gives the webview cbas id and page title.
 */
package com.evtanix.ifind.istrategymodule.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "webview", title = "网页")
@RouterUri(path = "ifind.id/10046")
public class SimpleBrowser10046Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.simple_browser;
    }
}
