/*
 * Routes ifind.id/6210 to a page fragment using the same landscape layout and cbasId as the 10062
 * route, but with an empty title in its FragmentInfo.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "caibaoxiangqinghengping", title = "")
@RouterUri(path = "ifind.id/6210")
public class CaibaoDetailPageDragable6210Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_caibao_detail_dragable_landscape;
    }
}
