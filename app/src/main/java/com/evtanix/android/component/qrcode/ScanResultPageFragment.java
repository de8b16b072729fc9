/*
 * Registers a page under router path ifind.id/7402, with cbasId saomiaojieguo, whose only own
 * behaviour is giving PageFragment the page_scan_result layout resource id.
 */
package com.evtanix.android.component.qrcode;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "扫描结果", cbasId = "saomiaojieguo")
@RouterUri(path = "ifind.id/7402")
public class ScanResultPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_scan_result;
    }
}
