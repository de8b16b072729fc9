/*
 * Page reachable through its router path; it only supplies its layout resource and takes all other
 * page behaviour from PageFragment.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "hangqing_list", title = "新三板成分股页面")
@RouterUri(path = "ifind.id/5304")
public class HangQingXinSanBanTableFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        // The whole page content comes from this layout.
        return R.layout.page_hangqing_xinsanban_table;
    }
}
