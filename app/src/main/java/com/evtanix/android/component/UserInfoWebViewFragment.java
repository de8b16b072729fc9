/*
 * Page fragment that only supplies the page_userinfo_webview layout; its annotations give it a
 * router path, a cbasId and an empty title.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "yonghuxinxi", title = "")
@RouterUri(path = "ifind.id/2300")
public class UserInfoWebViewFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_userinfo_webview;
    }
}
