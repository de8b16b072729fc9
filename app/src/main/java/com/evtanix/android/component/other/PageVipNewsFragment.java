/*
 * Registers a routable page under ifind.id/2802 with cbasId "vipzixun" and a fixed title, whose
 * only own behaviour is to inflate R.layout.page_vip_news.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "vipzixun", title = "示例VIP")
@RouterUri(path = "ifind.id/2802")
public class PageVipNewsFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_vip_news;
    }
}
