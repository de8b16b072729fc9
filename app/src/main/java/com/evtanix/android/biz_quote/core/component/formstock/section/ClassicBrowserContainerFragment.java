/*
 * Page fragment that inflates page_classic_browser_container for the classic form-stock screen;
 * its router annotation makes it reachable by path, and FragmentInfo sets its page title.
 */
package com.evtanix.android.biz_quote.core.component.formstock.section;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "经典形态选股", cbasId = "")
@RouterUri(path = "ifind.id/2836")
public class ClassicBrowserContainerFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_classic_browser_container;
    }
}
