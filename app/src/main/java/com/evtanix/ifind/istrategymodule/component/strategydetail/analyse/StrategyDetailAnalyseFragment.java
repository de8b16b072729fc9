/*
 * Registers a page fragment under the path in its RouterUri annotation and uses the
 * istrategy_strategydetail_analyse layout as its content. Its FragmentInfo annotation supplies the
 * title and cbasId.
 */
package com.evtanix.ifind.istrategymodule.component.strategydetail.analyse;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "分析", cbasId = "celuexingqingfenxi")
@RouterUri(path = "ifind.id/10017")
public class StrategyDetailAnalyseFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_strategydetail_analyse;
    }
}
