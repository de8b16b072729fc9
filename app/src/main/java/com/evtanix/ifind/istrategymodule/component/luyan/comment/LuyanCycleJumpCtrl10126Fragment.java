/*
 * Routes path ifind.id/10126 to a page fragment built on luyan_cycle_jump_ctrl, the same layout
 * the 10121 route uses, so both open the same page container.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "luyanxunhuantiaokongzhi", title = "点评详情")
@RouterUri(path = "ifind.id/10126")
public class LuyanCycleJumpCtrl10126Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.luyan_cycle_jump_ctrl;
    }
}
