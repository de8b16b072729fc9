/*
 * Page fragment reached through router path ifind.id/10027 and titled 热门收藏 (hot collections). Its
 * only behaviour is returning istrategy_hot_collection as its layout. The static field is the
 * Robust patch hook.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 热门收藏
 */
@FragmentInfo(cbasId = "remenshoucang", title = "热门收藏")
@RouterUri(path = "ifind.id/10027")
public class IStrategyHotCollectionFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_hot_collection;
    }
}
