/*
 * Page fragment reached at router path ifind.id/3034. Its content is inflated from
 * conditionorder_detail_control, and FragmentInfo supplies its title and CBAS id.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "jiaoyi_tiaojian_jiankong_detail_agu", title = "条件单详情")
@RouterUri(path = "ifind.id/3034")
public class ControlDetailPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.conditionorder_detail_control;
    }
}
