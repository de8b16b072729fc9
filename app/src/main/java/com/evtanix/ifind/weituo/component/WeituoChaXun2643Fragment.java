/*
 * Routable page registered under path ifind.id/2643 with cbasId guozhaichaxun and title 查询; its
 * only behavior is supplying page_weituo_chaxun, the same layout WeituoChaXunFragment returns.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "guozhaichaxun", title = "查询")
@RouterUri(path = "ifind.id/2643")
public class WeituoChaXun2643Fragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_chaxun;
    }
}
