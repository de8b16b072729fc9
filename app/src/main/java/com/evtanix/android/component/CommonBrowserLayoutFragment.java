/*
 * Fragment for route ifind.id/5238 that shows the common browser layout, with cbasId
 * zidingyihengping and an empty title.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "zidingyihengping", title = "")
@RouterUri(path = "ifind.id/5238")
public class CommonBrowserLayoutFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Same layout as the 2804 and 5315 routes.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.page_common_browser;
    }
}
