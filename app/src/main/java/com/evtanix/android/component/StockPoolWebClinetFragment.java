/*
 * A page fragment that the router registers at path ifind.id/2715, with the title and cbas id from
 * its FragmentInfo annotation.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/2715")
@FragmentInfo(
        title = "股票池",
        cbasId = "gupiaochi"
)
public class StockPoolWebClinetFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        // The whole page content comes from the page_stock_pool_web layout.
        return R.layout.page_stock_pool_web;
    }
}
