/*
 * Page fragment reached through router path ifind.id/11050 that supplies the
 * simple_browser_privacy layout as its content, with cbasId webview and title 网页 declared in its
 * annotation.
 */
package com.evtanix.evmelin.privacy;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.evmelin.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = {"ifind.id/11050"})
@FragmentInfo(cbasId = "webview", title = "网页")
public class SimplePrivacyBrowserFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.simple_browser_privacy;
    }
}
