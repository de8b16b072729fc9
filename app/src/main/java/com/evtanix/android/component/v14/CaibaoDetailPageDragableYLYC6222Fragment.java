/*
 * Routes ifind.id/6222 to a page fragment inflating page_caibao_detail_ylyc_landscape with the
 * same cbasId as the 10063 route, but with an empty title.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "yingliyucehengping", title = "")
@RouterUri(path = "ifind.id/6222")
public class CaibaoDetailPageDragableYLYC6222Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_caibao_detail_ylyc_landscape;
    }
}
