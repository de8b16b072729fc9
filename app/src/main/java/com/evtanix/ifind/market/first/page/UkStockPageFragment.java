/*
 * Page fragment whose only job is to supply its layout, reusing ifind_layout_hq_page_hk.
 */
package com.evtanix.ifind.market.first.page;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;

public class UkStockPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.ifind_layout_hq_page_hk;
    }
}
