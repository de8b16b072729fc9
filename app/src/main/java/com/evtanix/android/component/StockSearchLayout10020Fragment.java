/*
 * A page fragment that the router registers at path ifind.id/10020. It inflates page_stock_add,
 * the same layout that StockSearchLayoutFragment uses.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/10020")
@FragmentInfo(
        title = "添加自选",
        cbasId = "tianjiazixuangu"
)
public class StockSearchLayout10020Fragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_stock_add;
    }
}
