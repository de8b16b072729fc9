/*
 * Fragment for route ifind.id/10119 that shows the shared landscape blank layout, with blank as
 * its cbasId.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "blank", title = "空白缓冲页")
@RouterUri(path = "ifind.id/10119")
public class CommonBlankLandPage10119Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Same layout as the 10122, 5322 and 5321 routes.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.page_common_blank_land;
    }
}
