/*
 * Registers route ifind.id/7401 for a page fragment titled 扫一扫 with layout page_scan_scanning; the
 * scan pages pass 7401 as the page to remove.
 */
package com.evtanix.android.component.qrcode;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "扫一扫",cbasId = "saoyisao")
@RouterUri(path = "ifind.id/7401")
public class ScanScanningPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_scan_scanning;
    }


}
