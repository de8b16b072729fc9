/*
 * Page fragment routed at ifind.id/2051 that only supplies the page_update_force_first layout;
 * PageFragment handles everything else.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 重要更新提示
 */
@RouterUri(path = "ifind.id/2051")
@FragmentInfo(cbasId = "shengjitishi", title = "重要升级提示")
public class UpdateForceFirstFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        // Changing this id changes the page opened through that route.
        return R.layout.page_update_force_first;
    }
}
