/*
 * Page fragment registered under router path ifind.id/6039 that only supplies its layout,
 * page_my_page_visitor_mode; the annotations carry its cbasId and title.
 */
package com.evtanix.android.component.mypages.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/6039")
@FragmentInfo(cbasId = "woshouyeyouke", title = "我的首页-游客模式")
public class MyPageVisitorModeFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_my_page_visitor_mode;
    }
}
