/*
 * Registers a routable page under ifind.id/2105 with cbasId "gujiayujing" and a fixed title, whose
 * only own behaviour is to inflate R.layout.pagenavi_stock_price_warning.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "gujiayujing", title = "股价预警")
@RouterUri(path = "ifind.id/2105")
public class PagenaviStockPriceWarningFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.pagenavi_stock_price_warning;
    }
}
