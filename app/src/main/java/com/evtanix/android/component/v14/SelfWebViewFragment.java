/*
 * Registers a routable page fragment at "ifind.id/5219" that shows the shared page_webview layout,
 * with all other behaviour inherited from PageFragment.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "xinwendashi", title = "新闻大事")
@RouterUri(path = "ifind.id/5219")
public class SelfWebViewFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        // Same layout as the fragment routed at "ifind.id/10054".
        return R.layout.page_webview;
    }
}
