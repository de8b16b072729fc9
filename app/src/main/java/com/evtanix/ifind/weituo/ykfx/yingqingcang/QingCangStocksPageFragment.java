/*
 * A page fragment that only supplies the cleared-stocks layout; its annotations give the router
 * path, the analytics id and the title.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "yiqingcanggupiao", title = "已清仓股票")
@RouterUri(path = "ifind.id/2151")
public class QingCangStocksPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_wtyk_cleared_stocks_list;
    }
}
