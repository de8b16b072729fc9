/*
 * Registers a routable page fragment at "ifind.id/10054" that shows the shared page_webview
 * layout, with all other behaviour inherited from PageFragment.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "webview", title = "新闻、大事, 公告、研报浏览器页面")
@RouterUri(path = "ifind.id/10054")
public class SelfWebView10054Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        // Same layout as the fragment routed at "ifind.id/5219"; only the route and page metadata
        // differ.
        return R.layout.page_webview;
    }
}
