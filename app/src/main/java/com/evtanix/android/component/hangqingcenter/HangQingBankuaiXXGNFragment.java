/*
 * Registers the routed page at ifind.id/5009 with its tracking id and title, and supplies
 * page_hangqing_bankuai_xxgn as the layout for PageFragment to show.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "xinxinggainian", title = "新兴概念")
@RouterUri(path = "ifind.id/5009")
public class HangQingBankuaiXXGNFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evtanix.android.uiframe.page.PageFragment
    public int getLayoutResId() {
        return R.layout.page_hangqing_bankuai_xxgn;
    }
}
