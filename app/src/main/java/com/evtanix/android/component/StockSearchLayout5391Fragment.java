/*
 * A page fragment that the router registers at path ifind.id/5391. It takes its title and cbas id
 * from FragmentInfo and inflates page_formstock_search.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/5391")
@FragmentInfo(
        title = "股票搜索",
        cbasId = "sousuo_new"
)
public class StockSearchLayout5391Fragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_formstock_search;
    }
}
