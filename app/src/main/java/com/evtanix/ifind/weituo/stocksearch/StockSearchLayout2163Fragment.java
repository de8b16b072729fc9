/*
 * Page registered under router path ifind.id/2163 that shows the stock query screen by inflating
 * the cleared-stocks search layout.
 */
package com.evtanix.ifind.weituo.stocksearch;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "sousuo_new", title = "股票查询")
@RouterUri(path = "ifind.id/2163")
public class StockSearchLayout2163Fragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_wtyk_cleared_stocks_search;
    }
}
