/*
 * Page fragment registered under the router path ifind.id/2915 with a fixed title and cbas id; its
 * only override gives the base PageFragment the data_reminder_jump_view layout.
 */
package com.evtanix.android.component.datareminder;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "shujutixingxiangqing", title = "数据提醒详情")
@RouterUri(path = "ifind.id/2915")
public class DataReminderViewJumpFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.data_reminder_jump_view;
    }
}
