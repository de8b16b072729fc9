/*
 * Registers the teaching center page under a router path and gives the PageFragment base
 * page_terminal_teaching_center as the layout to inflate.
 */
package com.evtanix.android.component.terminalteachingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "终端教学中心", cbasId = "jiaoxuezhongxin")
@RouterUri(path = "ifind.id/11076")
public class TerminalTeachingCenterPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_terminal_teaching_center;
    }
}
