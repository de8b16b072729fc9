/*
 * A fragment registered with the router under the path in its RouterUri annotation. Its whole
 * content comes from the page_push_announce_layout layout resource.
 */
package com.evtanix.common.component.web.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/7400")
@FragmentInfo(title = "公告", cbasId = "gonggaoliebiao")
public class WebViewAnnouncePageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int getLayoutResId() {
        return R.layout.page_push_announce_layout;
    }
}
