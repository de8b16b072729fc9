/*
 * Registers the professional-institution page under router path "ifind.id/10024" with its title
 * and cbasId. It uses the same istrategy_elite_list layout as the 10028 page.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 专业机构界面，对应页面节点：10024
 */
@FragmentInfo(cbasId = "zhuanyejigou", title = "专业机构")
@RouterUri(
        path = "ifind.id/10024"
)
public class IStrategyEliteListFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_elite_list;
    }
}
