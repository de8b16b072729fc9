/*
 * Registers the page at router path ifind.id/5223, which inflates the shared selfcode_annc_detail
 * layout under the same cbasId as route 5227 but at a different path.
 */
package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "gonggao", title = "公告")
@RouterUri(path = "ifind.id/5223")
public class SelfCodeANNCDetailFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.selfcode_annc_detail;
    }
}
