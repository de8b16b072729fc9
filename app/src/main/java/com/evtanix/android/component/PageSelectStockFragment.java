/*
 * Registers a routable page with a title and analytics id whose content is the single layout
 * resource it supplies.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "选股", cbasId = "xuanguyemian")
@RouterUri(path = "ifind.id/2714")
public class PageSelectStockFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_xugu;
    }
}
