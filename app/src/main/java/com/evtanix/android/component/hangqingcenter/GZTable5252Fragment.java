/*
 * Registers a page at router path ifind.id/5252 whose only behaviour of its own is inflating
 * page_component_stock_detail_table, the same layout the pages at 5251 and 10053 use.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Description: 股指成分横屏
 */
@FragmentInfo(title = "股指成分", cbasId = "guzhichengfenhengping")
@RouterUri(path = "ifind.id/5252")
public class GZTable5252Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_component_stock_detail_table;
    }
}
