/*
 * Page fragment reached through router path ifind.id/5011 with a tracking id and the 相关个股 title.
 * It only returns the page_hangqing_xxgn_stock_list layout resource to its PageFragment base.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "xinxinggainianxiangguangegu", title = "相关个股")
@RouterUri(path = "ifind.id/5011")
public class HangQingXXGNStockListFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_xxgn_stock_list;
    }
}
