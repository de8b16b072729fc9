/*
 * Registers a routed page fragment, titled by its annotation, whose whole content is the inflated
 * luyan center layout, with no behavior beyond naming that layout.
 */
package com.evtanix.ifind.istrategymodule.component.luyan;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "路演中心", cbasId = "luyanzhongxin")
@RouterUri(path = "ifind.id/10204")
public class IStrategyLuyanCenterFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_luyan_center;
    }
}
