/*
 * Declares the routed page fragment for stock-code selection. The annotations give its title,
 * cbasId and router path, and the only override returns page_stock_code_select as the layout to
 * inflate.
 */
package com.evtanix.android.component.researchReport;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "股票代码", cbasId = "yanbaogupiaodaima")
@RouterUri(path = "ifind.id/2826")
public class StackCodeSelectPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_stock_code_select;
    }

}
