/*
 * Page fragment for the K-line pattern screening results. The router annotation registers it, the
 * framework annotation supplies its statistics id and title, and its only code supplies the page
 * layout resource.
 */
package com.evtanix.android.biz_quote.core.component.formstock.formlist;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * K线形态选股结果页面
 */
@FragmentInfo(
        cbasId = "func_xingtai_result",
        title = "K线形态选股"
)
@RouterUri(path = "ifind.id/5390")
public class FormStockListPageFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_formstock_list;
    }
}
