/*
 * Registers a page at router path ifind.id/10053 whose only behaviour of its own is inflating
 * page_component_stock_detail_table, the same layout the pages at 5251 and 5252 use.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Description: 三合一指数成分界面
 */
@FragmentInfo(title = "三合一指数成分页面", cbasId = "sanheyizhishuchengfen")
@RouterUri(path = "ifind.id/10053")
public class GZTable10053Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_component_stock_detail_table;
    }
}
