/*
 * Page fragment titled K线形态选股 and registered at router path ifind.id/2835.
 * FormStockPageNaviFragment adds it as its first child page.
 */
package com.evtanix.android.biz_quote.core.component.formstock.section;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "K线形态选股", cbasId = "func_xingtai")
@RouterUri(path = "ifind.id/2835")
public class KlineSectionSelectPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_form_stock_kline_section;
    }
}
