/*
 * Routes ifind.id/10057 to a page fragment inflating page_caibao_detail_ylyc, the same layout and
 * cbasId used by the 6220 route, here with a non-empty title.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "yingliyuce", title = "盈利预测财报详细页面")
@RouterUri(path = "ifind.id/10057")
public class CaibaoDetailPageDragableYLYC10057Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_caibao_detail_ylyc;
    }
}
