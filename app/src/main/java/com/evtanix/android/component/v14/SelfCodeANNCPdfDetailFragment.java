package com.evtanix.android.component.v14;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Routed by ifind.id/5224; uses the same selfcode_annc_pdfpage layout as the 10064 page.
 */
@FragmentInfo(cbasId = "pdfxiangqing_", title = "公告")
@RouterUri(path = "ifind.id/5224")
public class SelfCodeANNCPdfDetailFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.selfcode_annc_pdfpage;
    }
}
