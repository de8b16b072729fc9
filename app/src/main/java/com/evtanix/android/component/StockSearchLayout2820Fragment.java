/*
 * A page fragment that the router registers at path ifind.id/2820. It shares its title and cbas id
 * with the 2299 page but inflates page_stock_search_prewarning.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/2820")
@FragmentInfo(
        title = "股票搜索",
        cbasId = "gupiaosousuo"
)
public class StockSearchLayout2820Fragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_stock_search_prewarning;
    }
}
