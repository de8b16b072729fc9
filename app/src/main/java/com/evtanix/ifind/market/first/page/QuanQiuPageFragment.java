/*
 * Page fragment that only supplies the hq_page_quanqiu layout; its routing path and statistics id
 * come from its annotations.
 */
package com.evtanix.ifind.market.first.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "quanqiushichang", title = "全球市场")
@RouterUri(path = "ifind.id/11157")
public class QuanQiuPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.hq_page_quanqiu;
    }
}
