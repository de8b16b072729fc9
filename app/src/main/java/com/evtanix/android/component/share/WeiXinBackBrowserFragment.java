/*
 * Page fragment reachable through its router path; it supplies only its layout,
 * page_wx_back_browser, and leaves all other behavior to PageFragment.
 */
package com.evtanix.android.component.share;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 功能描述：微信浏览器回退
 */
@FragmentInfo(cbasId = "backBrowser", title = "")
@RouterUri(path = "ifind.id/2740")
public class WeiXinBackBrowserFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_wx_back_browser;
    }
}
