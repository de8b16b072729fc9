/*
 * Routes ifind.id/10062 to a page fragment that inflates page_caibao_detail_dragable_landscape.
 * The 6210 route shares this layout and cbasId, but this one reports its own title.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "caibaoxiangqinghengping", title = "财报详细页面")
@RouterUri(path = "ifind.id/10062")
public class CaibaoDetailPageDragable10062Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_caibao_detail_dragable_landscape;
    }
}
