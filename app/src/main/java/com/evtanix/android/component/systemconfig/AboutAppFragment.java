/*
 * Registers the about page under router path ifind.id/2010 as a PageFragment titled 关于, with
 * analytics id guanyu, whose layout is page_about.
 */
package com.evtanix.android.component.systemconfig;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2010")
@FragmentInfo(title = "关于",cbasId = "guanyu")
public class AboutAppFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_about;
    }
}
