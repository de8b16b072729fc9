/*
 * Registers a page fragment at router path ifind.id/10090, titled 选择用户, whose whole screen comes
 * from the istrategy_member_search layout.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "xuanzeyonghu", title = "选择用户")
@RouterUri(path = "ifind.id/10090")
public class IStrategySearchFragment extends PageFragment {
    /**
     * Static hook of type ChangeQuickRedirect from the Robust library; nothing in this class
     * assigns or reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_member_search;
    }
}
