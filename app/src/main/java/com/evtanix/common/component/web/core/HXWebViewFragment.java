/*
 * A page fragment registered under router path ifind.id/5014 that only inflates the shared
 * hxwebview layout. HXWebViewProxy's openPageByUrl and openPageWithTitle set 5014 as the frame id.
 */
package com.evtanix.common.component.web.core;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "webview", title = "网页")
@RouterUri(path = "ifind.id/5014")
public class HXWebViewFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.hxwebview;
    }

}
