/*
 * Routes path ifind.id/10121 to a page fragment built on luyan_cycle_jump_ctrl, sharing its cbasId
 * and title with the 10126 route.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "luyanxunhuantiaokongzhi", title = "点评详情")
@RouterUri(path = "ifind.id/10121")
public class LuyanCycleJumpCtrlFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.luyan_cycle_jump_ctrl;
    }
}
