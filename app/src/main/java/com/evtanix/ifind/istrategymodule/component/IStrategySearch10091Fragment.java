/*
 * Registers a page fragment at router path ifind.id/10091, titled 选择股票, whose whole screen comes
 * from the istrategy_stock_search layout.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "xuanzegupiao", title = "选择股票")
@RouterUri(path = "ifind.id/10091")
public class IStrategySearch10091Fragment extends PageFragment {
    /**
     * Static hook of type ChangeQuickRedirect from the Robust library; nothing in this class
     * assigns or reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_stock_search;
    }
}
