/*
 * Routes ifind.id/6209 to a page fragment that inflates page_caibao_detail_dragable. It matches
 * the 10056 route in layout and cbasId and differs only by its empty title.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "caibaoxiangqing", title = "")
@RouterUri(path = "ifind.id/6209")
public class CaibaoDetailPageDragableFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_caibao_detail_dragable;
    }
}
