/*
 * Page fragment that supplies only its layout, page_my_standpoint_page; its annotations register
 * it with the router and give it a cbas id.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 功能描述:我的观点的主页面
 */
@FragmentInfo(cbasId = "guandianfabu", title = "")
@RouterUri(path = "ifind.id/10102")
public class MyStandpointPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_my_standpoint_page;
    }
}
