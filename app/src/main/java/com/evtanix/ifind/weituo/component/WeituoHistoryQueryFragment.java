/*
 * Registers a page fragment under router path ifind.id/2611 that only supplies its layout
 * resource; 2611 is also the first value the history list passes to setRequestParams.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "lishichengjiao" , title = "历史成交")
@RouterUri(path = "ifind.id/2611")
public class WeituoHistoryQueryFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int getLayoutResId() {
        return R.layout.component_weituo_history_query;
    }
}
