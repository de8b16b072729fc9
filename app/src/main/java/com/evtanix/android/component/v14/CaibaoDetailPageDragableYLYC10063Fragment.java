/*
 * Routes ifind.id/10063 to a page fragment inflating page_caibao_detail_ylyc_landscape under
 * cbasId yingliyucehengping. The 6222 route shares both, but with an empty title.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "yingliyucehengping", title = "财报详细页面")
@RouterUri(path = "ifind.id/10063")
public class CaibaoDetailPageDragableYLYC10063Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_caibao_detail_ylyc_landscape;
    }
}
