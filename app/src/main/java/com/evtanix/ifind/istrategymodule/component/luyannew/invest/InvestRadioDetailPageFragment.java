/*
 * A page fragment reachable at the router path in its annotation and titled by its fragment info.
 * Its only behavior is returning the layout resource that PageFragment inflates for it.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.invest;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * <p>
 * 作用：投资电台-详情页面
 * </p>
 */
@RouterUri(path = "ifind.id/10230")
@FragmentInfo(title = "投资电台详情", cbasId = "touzidiantaixiangxi")
public class InvestRadioDetailPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_layout_content_invest_detail;
    }
}
