/*
 * Registers the page at router path ifind.id/10059, which inflates the shared selfcode_annc_detail
 * layout and reports its own cbasId; routes 5227 and 5223 reuse that layout.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "zixuangonggaoxiangqing", title = "公告")
@RouterUri(path = "ifind.id/10059")
public class SelfCodeANNCDetail10059Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.selfcode_annc_detail;
    }
}
