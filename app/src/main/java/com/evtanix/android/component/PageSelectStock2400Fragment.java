/*
 * Registers the router page at path ifind.id/2400, whose fragment inflates the page_xugu layout;
 * its FragmentInfo annotation gives the title and cbasId, and getLayoutResId is the only method it
 * overrides.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "选股", cbasId = "xuangguyemian")
@RouterUri(path = "ifind.id/2400")
public class PageSelectStock2400Fragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_xugu;
    }
}
