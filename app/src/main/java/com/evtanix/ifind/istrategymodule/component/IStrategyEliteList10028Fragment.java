/*
 * Registers the best-analyst page under router path "ifind.id/10028" with its title and cbasId.
 * Its content is the shared istrategy_elite_list layout.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 最佳分析师界面
 */
@FragmentInfo(cbasId = "zuijiafenxishi", title = "最佳分析师")
@RouterUri(
        path = "ifind.id/10028"
)
public class IStrategyEliteList10028Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_elite_list;
    }
}
