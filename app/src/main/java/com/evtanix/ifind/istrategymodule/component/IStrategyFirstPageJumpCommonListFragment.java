/*
 * Page fragment reached through router path ifind.id/10025 and titled 精选策略 (selected strategies).
 * Its only behaviour is returning istrategy_selected_i_strategy as its layout. The static
 * changeQuickRedirect field is the Robust patch hook.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 首页跳转：精选策略
 */
@FragmentInfo(cbasId = "jingxuancelue", title = "精选策略")
@RouterUri(path = "ifind.id/10025")
public class IStrategyFirstPageJumpCommonListFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_selected_i_strategy;
    }
}
