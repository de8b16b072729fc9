/*
 * Page fragment reached through router path ifind.id/10095 and titled 成员列表 (member list). Its only
 * behaviour is returning istrategy_relation_analysts as its layout. The static changeQuickRedirect
 * field is the Robust patch hook.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 成员列表
 */
@FragmentInfo(cbasId = "chengyuanliebiao", title = "成员列表")
@RouterUri(path = "ifind.id/10095")
public class IStrategyRelationAnalystFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_relation_analysts;
    }
}
