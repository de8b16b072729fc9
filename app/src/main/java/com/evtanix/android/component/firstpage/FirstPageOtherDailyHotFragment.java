/*
 * Page fragment for other hot topics, reachable through the router path annotation, whose whole
 * content comes from the fixed layout it returns.
 */
package com.evtanix.android.component.firstpage;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 其他热点
 */
@FragmentInfo(cbasId = "redian_", title = "其他热点")
@RouterUri(path = "ifind.id/10142")
public class FirstPageOtherDailyHotFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.ifind_layout_other_daily_hot;
    }
}
