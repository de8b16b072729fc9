/*
 * Registers the search-results "more" page under its router path and fragment metadata; its single
 * override hands PageFragment the istrategy_search_more layout to inflate.
 */
package com.evtanix.ifind.istrategymodule.component.search;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 策略中心搜索结果查看更多界面
 */
@FragmentInfo(cbasId = "celuesousuojieguo", title = "搜索结果")
@RouterUri(path = "ifind.id/10015")
public class StrategySearchMoreFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_search_more;
    }
}
