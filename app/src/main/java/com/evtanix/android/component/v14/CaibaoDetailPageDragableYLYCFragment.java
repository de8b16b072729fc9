/*
 * Routes ifind.id/6220 to a page fragment inflating page_caibao_detail_ylyc with the same cbasId
 * as the 10057 route, but with an empty title.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "yingliyuce", title = "")
@RouterUri(path = "ifind.id/6220")
public class CaibaoDetailPageDragableYLYCFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_caibao_detail_ylyc;
    }
}
