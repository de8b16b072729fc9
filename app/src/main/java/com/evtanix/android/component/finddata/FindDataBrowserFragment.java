/*
 * Declares a routable page fragment that only supplies the page_find_browser layout; its router
 * path uses the same 2902 id that the voice callback in FindDataBrowser navigates to.
 */
package com.evtanix.android.component.finddata;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "\u67e5\u6570\u636e", cbasId = "chashujuwebview")
@RouterUri(path = "ifind.id/2902")
public class FindDataBrowserFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_find_browser;
    }
}
