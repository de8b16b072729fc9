/*
 * Routed fragment for ifind.id/2314 that only supplies the hq_page_hugangtong layout. The fragment
 * at ifind.id/2318 uses the same layout, title and tracking id.
 */
package com.evtanix.ifind.market.first.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "hushengangtong", title = "沪深港通")
@RouterUri(path = "ifind.id/2314")
public class HuGangTongFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int getLayoutResId() {
        return R.layout.hq_page_hugangtong;
    }
}
