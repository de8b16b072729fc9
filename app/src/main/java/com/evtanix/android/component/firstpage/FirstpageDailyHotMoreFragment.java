/*
 * Page fragment for the roadshow topic list, reached by its router path, whose content is only the
 * layout it returns.
 */
package com.evtanix.android.component.firstpage;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 路演专题
 */
@FragmentInfo(cbasId = "redian_list", title = "路演专题")
@RouterUri(path = "ifind.id/10141")
public class FirstpageDailyHotMoreFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.firstpage_daily_hot_more;
    }
}
