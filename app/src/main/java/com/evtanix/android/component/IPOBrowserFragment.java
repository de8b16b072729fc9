/*
 * Registers the IPO browser page as a routable fragment: the annotations give its route, tracking
 * id and title, and getLayoutResId names the ipo_browser layout for the page.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * IPOBrowser Fragment
 */
@FragmentInfo(cbasId = "xinguipo", title = "新股IPO")
@RouterUri(path = "ifind.id/5324")
public class IPOBrowserFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.ipo_browser;
    }
}
