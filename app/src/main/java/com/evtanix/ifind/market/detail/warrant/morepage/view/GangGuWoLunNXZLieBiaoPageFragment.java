/*
 * Page fragment registered at router path ifind.id/2431 with the cbasId and title given in its
 * annotation. It supplies only its layout resource and leaves page behaviour to PageFragment.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2431")
@FragmentInfo(cbasId = "alllist", title = "港股轮证中心")
public class GangGuWoLunNXZLieBiaoPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.gangmeigu_wlnxlb_page_layout;
    }
}
