/*
 * Declares the strategy detail page. The router path ifind.id/10037 and the fragment info register
 * it, and getLayoutResId tells PageFragment which layout to show.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/10037")
@FragmentInfo(cbasId = "celuexiangqing", title = "策略详情")

public class IStrategyDetailFrameLayoutFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_strategy_detail;
    }
}
