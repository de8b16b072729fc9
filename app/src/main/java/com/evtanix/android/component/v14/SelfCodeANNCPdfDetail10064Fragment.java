package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Routed by ifind.id/10064; shares the selfcode_annc_pdfpage layout with the 5224 page, only route
 * and cbasId differ.
 */
@FragmentInfo(cbasId = "zixuangonggaoxiangqingpdf", title = "公告")
@RouterUri(path = "ifind.id/10064")
public class SelfCodeANNCPdfDetail10064Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.selfcode_annc_pdfpage;
    }
}
