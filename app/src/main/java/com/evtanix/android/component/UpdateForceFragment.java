/*
 * Page fragment routed at ifind.id/2050, the same number as UpdateForce.DIALOGID. It supplies the
 * page_update_force layout.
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
@RouterUri(path = "ifind.id/2050")
@FragmentInfo(cbasId = "zhongyaoshengjitishi", title = "重要升级提示")
public class UpdateForceFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        // This resource id comes from com.evtanix.ifind.android.R, not from the form R class.
        return R.layout.page_update_force;
    }
}
