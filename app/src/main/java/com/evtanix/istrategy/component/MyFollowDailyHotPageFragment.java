/*
 * Declares a page fragment, reachable through the router path in its annotation, whose content is
 * the layout resource returned by getLayoutResId.
 */
package com.evtanix.istrategy.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "luyanzhuanti", title = "路演专题")
@RouterUri(path = "ifind.id/11108")
public class MyFollowDailyHotPageFragment extends PageFragment {
    
    @Override
    public int getLayoutResId() {
        return R.layout.page_follow_daily_hot_page;
    }
    
}
