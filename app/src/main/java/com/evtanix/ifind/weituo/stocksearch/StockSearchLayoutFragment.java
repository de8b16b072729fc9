/*
 * Page registered under router path ifind.id/3050 that shows the stock query screen using the
 * standard stock search layout.
 */
package com.evtanix.ifind.weituo.stocksearch;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "sousuo_new", title = "股票查询")
@RouterUri(path = "ifind.id/3050")
public class StockSearchLayoutFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.weituo_page_stock_search;
    }
}
