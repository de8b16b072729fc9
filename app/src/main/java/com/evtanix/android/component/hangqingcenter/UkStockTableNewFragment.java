/*
 * Page fragment reachable at router path ifind.id/5403 that supplies only its layout,
 * ifind_layout_uk_stock_table, plus its title and event id through annotations.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "英股", cbasId = "hangqing_list")
@RouterUri(path = "ifind.id/5403")
public class UkStockTableNewFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.ifind_layout_uk_stock_table;
    }
}
