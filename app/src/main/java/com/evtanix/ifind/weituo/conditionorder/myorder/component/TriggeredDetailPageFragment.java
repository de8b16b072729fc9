/*
 * Page fragment reachable at the router path ifind.id/3041, the same id the detail page queries
 * with, and it only supplies the trigger-detail layout.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "jiaoyi_tiaojian_chufa_detail_agu",title = "条件单详情")
@RouterUri(path = "ifind.id/3041")
public class TriggeredDetailPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.conditionorder_detail_trigger;
    }
}
