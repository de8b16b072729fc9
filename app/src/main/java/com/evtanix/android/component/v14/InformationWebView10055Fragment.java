/*
 * Registers this page under the router path ifind.id/10055 and returns page_information_webview as
 * its layout resource, with everything else inherited from PageFragment.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "f10webview", title = "F10中二级页面的网页")
@RouterUri(path = "ifind.id/10055")
public class InformationWebView10055Fragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_information_webview;
    }

}
