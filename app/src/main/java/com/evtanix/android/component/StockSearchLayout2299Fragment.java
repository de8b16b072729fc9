/*
 * A page fragment that the router registers at path ifind.id/2299. It takes its title and cbas id
 * from FragmentInfo and inflates page_stock_search.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/2299")
@FragmentInfo(
        title = "股票搜索",
        cbasId = "gupiaosousuo"
)
public class StockSearchLayout2299Fragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_stock_search;
    }
}
