/*
 * Routable page registered under path ifind.id/2698 with cbasId weituochaxun and title 查询; it only
 * supplies page_weituo_chaxun as layout, shared with WeituoChaXun2643Fragment.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "weituochaxun", title = "查询")
@RouterUri(path = "ifind.id/2698")
public class WeituoChaXunFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_chaxun;
    }

}
