/*
 * Registers a page under router path ifind.id/7403, with cbasId erweima, whose only own behaviour
 * is giving PageFragment the page_qrcode layout resource id.
 */
package com.evtanix.android.component.qrcode;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "二维码", cbasId = "erweima")
@RouterUri(path = "ifind.id/7403")
public class QRCodePageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_qrcode;
    }
}
