/*
 * A page fragment that the router registers at path ifind.id/2302. It takes its title and cbas id
 * from FragmentInfo and inflates page_stock_search2.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/2302")
@FragmentInfo(
        title = "搜股票",
        cbasId = "chicangsousuo"
)
public class StockSearchLayout2302Fragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_stock_search2;
    }
}
