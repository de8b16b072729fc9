/*
 * Page fragment that only supplies the page_wycz_webview layout; its annotations give it a router
 * path, a cbasId and the title 我要充值.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "woyaochongzhi", title = "我要充值")
@RouterUri(path = "ifind.id/2059")
public class WYCZWebViewFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_wycz_webview;
    }
}
