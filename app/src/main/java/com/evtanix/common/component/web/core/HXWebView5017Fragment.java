/*
 * A page fragment registered under router path ifind.id/5017 that only supplies the shared
 * hxwebview layout. Its annotation gives it the id webview and the title 网页 ("web page").
 */
package com.evtanix.common.component.web.core;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "webview", title = "网页")
@RouterUri(path = "ifind.id/5017")
public class HXWebView5017Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HXWebView5017Fragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hxwebview;
    }
}
