/*
 * Declares a page fragment, reachable through the router path in its annotation, that shows the
 * layout resource returned by getLayoutResId.
 */
package com.evtanix.istrategy.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "wodeguanzhu", title = "我的关注")
@RouterUri(path = "ifind.id/16034")
public class MyFollowPageFragment extends PageFragment {
    
    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_my_follow_page;
    }
}
