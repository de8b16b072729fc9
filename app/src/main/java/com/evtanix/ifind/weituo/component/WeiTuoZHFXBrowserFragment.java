/*
 * Declares the routed fragment that supplies the page_weituo_zhfx_browser layout; its router path
 * ends in 2932, the page id that WeiTuoZHFXBrowser checks and jumps to.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "账户分析", cbasId = "zhanghufenxi")
@RouterUri(path = "ifind.id/2932")
public class WeiTuoZHFXBrowserFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_zhfx_browser;
    }
}
