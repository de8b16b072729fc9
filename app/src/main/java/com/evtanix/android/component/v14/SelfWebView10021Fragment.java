/*
 * Declares a routed page fragment at router path ifind.id/10021 that shows the shared page_webview
 * layout and inherits all other behaviour from PageFragment.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "xinwendashi", title = "新闻大事")
@RouterUri(path = "ifind.id/10021")
public class SelfWebView10021Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_webview;
    }
}
