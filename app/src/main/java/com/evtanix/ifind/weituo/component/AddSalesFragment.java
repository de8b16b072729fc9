/*
 * Routed page for path "ifind.id/2012" titled 添加开户券商; it shows the same page_add_sales layout as
 * AddSales1838Fragment, so the two differ only in route, title and CBAS id.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2012")
@FragmentInfo(cbasId = "tianjiakaihuquanshang", title = "添加开户券商")
public class AddSalesFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_add_sales;
    }
}
