/*
 * Routed page for path "ifind.id/1838" titled 选择券商; it only supplies page_add_sales as its layout,
 * so the broker list and its behaviour come from that layout.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/1838")
@FragmentInfo(cbasId = "jiaoyi_login_qsidagu", title = "选择券商")
public class AddSales1838Fragment extends PageFragment {
    /**
     * Static hook that Robust's PatchProxy consults; this class makes no PatchProxy calls of its
     * own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_add_sales;
    }
}
