/*
 * Page fragment, registered under the router path and fragment info shown, whose whole view is
 * inflated from the page_hangqing_webview layout resource.
 */
package com.evtanix.android.component.hangqingshare;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "hangqingfenxiangweixinfanhui", title = "分享")
@RouterUri(path = "ifind.id/5226")
public class WebViewPageFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_webview;
    }
}
